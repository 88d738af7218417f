package com.alralin.model.bean.respon;

import com.alralin.model.BaseBean;

/**
 * Answer of an HttpApi request whose result no caller reads beyond code and msg.
 */
public class BuyVipInfo extends BaseBean {
}
