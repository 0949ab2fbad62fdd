/*
 * Adds a second public payload field, model, of type M, alongside BaseResponse's data.
 */
package com.valdania.smallkai.tool.net;

public class BaseModelResponse<D, M> extends BaseResponse<D> {
  public M model;
}
