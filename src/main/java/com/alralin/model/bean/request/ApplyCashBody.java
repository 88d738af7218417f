package com.alralin.model.bean.request;

/**
 * JSON body of HttpApi.applyCash. No caller builds one, so it carries no fields yet.
 */
public class ApplyCashBody {
}
