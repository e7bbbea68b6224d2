/*
 * Wraps one SharedPreferences file named after the package with typed getters and setters, and
 * stores string lists as Gson JSON text. init must run first: until then every accessor except
 * getString throws NullPointerException, while getString returns null.
 */
package com.ralrano.stickers.live.heart.gif.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ralrano.stickers.live.heart.gif.MyApp

class SPManager {

    /**
     * Null until init runs; after that it is never reassigned.
     */
    private var mSharedPreferences: SharedPreferences? = null
    fun clear(){
        // apply writes asynchronously, so the change is visible in memory at once but may reach
        // disk later.
        mSharedPreferences?.edit()?.clear()?.apply() ?: throw NullPointerException()
    }

    fun  setInt(key: String, value: Int) {
        mSharedPreferences?.edit()?.putInt(key, value)?.apply() ?: throw NullPointerException()
    }

    fun  getInt(key: String, defValue: Int): Int {
        return mSharedPreferences?.getInt(key, defValue) ?: throw NullPointerException()
    }

    fun  setLong(key: String, value: Long) {
        mSharedPreferences?.edit()?.putLong(key, value)?.apply() ?: throw NullPointerException()
    }

    fun  getLong(key: String, defValue: Long): Long {
        return mSharedPreferences?.getLong(key, defValue) ?: throw NullPointerException()
    }

    fun setString(key: String, value:String) {
        mSharedPreferences?.edit()?.putString(key, value)?.apply() ?: throw NullPointerException()
    }

    fun getString(key: String): String? {
        return mSharedPreferences?.getString(key,null)
    }

    fun setBoolean(key: String, value: Boolean) {
        mSharedPreferences?.edit()?.putBoolean(key, value)?.apply() ?: throw NullPointerException()
    }

    fun  getBoolean(key: String, defValue: Boolean): Boolean {
        return mSharedPreferences?.getBoolean(key, defValue) ?: throw NullPointerException()
    }

    fun  setList(key: String, list: List<String>){
        val gson=  Gson()

        val listStr = gson.toJson(list)
        (mSharedPreferences?.edit()?.putString(key, listStr)?.apply() ?: throw NullPointerException())

    }

    companion object{
        /**
         * Shared instance that the companion init prepares and returns.
         */
        private val sInstance = SPManager()

        fun init(): SPManager{
            return sInstance.init()
        }
    }

    fun init(): SPManager {
        // Repeated calls return early, so the preferences are opened only once per instance.
        if (mSharedPreferences != null) {
            return this
        }
        // For example, package a.b opens the file a.b_preferences, the same name Android uses for
        // default preferences.
        val defName = "${MyApp.instance.packageName }_preferences"
        mSharedPreferences = MyApp.instance.getSharedPreferences(defName, Context.MODE_PRIVATE)
        return this
    }

}
