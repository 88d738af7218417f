package com.alralin.mvvm.model.response

/**
 * No caller reads a field of this response yet.
 */
class IntegralForVipInfoModel
