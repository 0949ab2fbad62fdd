package com.valdania.smallkai.business.data;

import java.io.Serializable;

/**
 * Base of the app's beans and events: Serializable (they travel in extras and arguments) and
 * Cloneable (UserData.clone). No fields, so nothing extra goes into their JSON.
 */
public class BusinessBean implements Serializable, Cloneable {
}
