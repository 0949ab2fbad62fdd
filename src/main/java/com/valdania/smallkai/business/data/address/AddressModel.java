/*
 * Declares an empty class with no fields or methods.
 */
package com.valdania.smallkai.business.data.address;

public class AddressModel {

}
