/*
 * Groups a nullable total count with eight nullable lists of StarMapTaskModel in one mutable data
 * class.
 */
package com.dalvoza.star.model

/**
 * Every field defaults to null, so a list that was never set stays null rather than empty, and
 * readers must null-check before iterating.
 */
data class StarMapTaskListModel(var total: Int?=null,
                                var list: ArrayList<StarMapTaskModel>?=null,
                                var rows:ArrayList<StarMapTaskModel>?=null,
                                var highTasks: ArrayList<StarMapTaskModel>?=null,
                                var hotTasks: ArrayList<StarMapTaskModel>?=null,
                                var firstTasks: ArrayList<StarMapTaskModel>?=null,
                                var secondTasks: ArrayList<StarMapTaskModel>?=null,
                                var hotShareTasks: ArrayList<StarMapTaskModel>?=null,
                                var newTasks: ArrayList<StarMapTaskModel>?=null
                                )
