/*
 * Immutable settings entry holding a title, its content and a key.
 */
package com.soldemex.freevpn.hotspotvpn.entity

data class SettingData(val title: String, val content: String, val key: String)
