/*
 * Pairs an id string with a name as one read-only value.
 */
package cn.com.elrotor.splash.mainpage.othertasks.dingyuecolummn

/**
 * Equality compares both fields, so matching ids alone aren't equal.
 */
internal data class ColumnInfo(val id: String, val name: String)
