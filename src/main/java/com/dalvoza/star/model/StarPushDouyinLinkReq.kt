/*
 * Carries the ids needed to link a playlet to a Douyin task. Every field is nullable and defaults
 * to null, so a caller may fill any subset.
 */
package com.dalvoza.star.model

/**
 * dyTaskId and taskId are separate fields. type and ifMcn are plain Ints that the code does not
 * restrict to any set of values.
 */
data class StarPushDouyinLinkReq(var playletId: Long?=null,
                                 /**
                                  * 租户ID
                                  */
                                 var tenantId: Int?=null,
                                 /**
                                  * 抖音任务id
                                  */
                                 var dyTaskId :String?=null,
                                 /**
                                  * 小程序id
                                  */
                                 var appId: String?=null,
                                 var id: String?=null,
                                 var type: Int?=null,
                                 var taskId: String?=null,
                                 var ifMcn: Int?=null
)
