package com.calrolix.lib_core.adapter

/** The same decoration as [com.calrolix.lib_core.widget.BaseRecyclerViewDec], under the adapter package. */
typealias BaseRecyclerViewDec = com.calrolix.lib_core.widget.BaseRecyclerViewDec
