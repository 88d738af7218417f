package com.alralin.mvvm.model.request

/**
 * No caller sets a field of this request yet.
 */
class IntegralForVipConfigReq
