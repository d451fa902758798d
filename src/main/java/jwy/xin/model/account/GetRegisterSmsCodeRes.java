/*
 * An empty response type that inherits everything from BaseModel.
 */
package jwy.xin.model.account;

import zuo.biao.library.base.BaseModel;

public class GetRegisterSmsCodeRes extends BaseModel {
}
