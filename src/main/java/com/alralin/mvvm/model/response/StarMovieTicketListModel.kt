package com.alralin.mvvm.model.response

/**
 * No caller in the app reads a field of this response yet.
 */
class StarMovieTicketListModel
