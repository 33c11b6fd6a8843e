/*
 * Wraps one private SharedPreferences file behind a singleton with typed getters and setters. The
 * name of each Key enum constant is its storage key. setup must run before any access, because
 * every Key method asserts the preferences are non-null. Getters return null for an absent key,
 * and setting null removes the key, so a value of null round-trips.
 */
package si.garleno.wifianalyzer.preferences

import android.content.Context
import android.content.SharedPreferences

object AppPreferences {

    /**
     * Stays null until setup is called. Any access before then throws NullPointerException.
     */
    private var sharedPreferences: SharedPreferences? = null

    fun setup(context: Context) {
        // Calling this again just rebinds to the same named file.
        sharedPreferences = context.getSharedPreferences("WiFiAnalyzer.prefs", Context.MODE_PRIVATE)
    }

    private enum class Key {
        URL_SERVER, USERNAME, PASSWORD;

        fun getBoolean(): Boolean? {
            // The contains check separates an absent key from a stored default. For example, an
            // unset key yields null, while a stored false yields false.
            return if (sharedPreferences!!.contains(name)) sharedPreferences!!.getBoolean(name, false) else null
        }

        fun getFloat(): Float? {
            return if (sharedPreferences!!.contains(name)) sharedPreferences!!.getFloat(name, 0.0f) else null
        }

        fun getInt(): Int? {
            return if (sharedPreferences!!.contains(name)) sharedPreferences!!.getInt(name, 0) else null
        }

        fun getLong(): Long? {
            return if (sharedPreferences!!.contains(name)) sharedPreferences!!.getLong(name, 0) else null
        }

        fun getString(): String? {
            return if (sharedPreferences!!.contains(name)) sharedPreferences!!.getString(name, "") else null
        }

        fun setBoolean(value: Boolean?) {
            if (value != null) {
                val editor = sharedPreferences!!.edit()
                editor.putBoolean(name, value)
                // apply updates the in-memory values at once and writes to disk in the background,
                // reporting no success or failure.
                editor.apply()
            } else {
                // Removing the key on null means the matching getter returns null afterwards.
                remove()
            }
        }

        fun setFloat(value: Float?) {
            if (value != null) {
                val editor = sharedPreferences!!.edit()
                editor.putFloat(name, value)
                editor.apply()
            } else {
                remove()
            }
        }

        fun setInt(value: Int?) {
            if (value != null) {
                val editor = sharedPreferences!!.edit()
                editor.putInt(name, value)
                editor.apply()
            } else {
                remove()
            }
        }

        fun setLong(value: Long?) {
            if (value != null) {
                val editor = sharedPreferences!!.edit()
                editor.putLong(name, value)
                editor.apply()
            } else {
                remove()
            }
        }

        fun setString(value: String?) {
            if (value != null) {
                val editor = sharedPreferences!!.edit()
                editor.putString(name, value)
                editor.apply()
            } else {
                remove()
            }
        }

        fun remove() {
            val editor = sharedPreferences!!.edit()
            editor.remove(name)
            editor.apply()
        }
    }

    fun getServerAddressUrl(): String? {
        // Reads the entry stored under the key "URL_SERVER". Returns null if it was never set or
        // was cleared.
        return Key.URL_SERVER.getString()
    }

    fun setServerAddressUrl(value: String?) {
        Key.URL_SERVER.setString(value)
    }

    fun getUsername(): String? {
        return Key.USERNAME.getString()
    }

    fun setUsername(value: String?) {
        Key.USERNAME.setString(value)
    }

    fun getPassword(): String? {
        return Key.PASSWORD.getString()
    }

    fun setPassword(value: String?) {
        Key.PASSWORD.setString(value)
    }

}
