/*
 * Launches this WebActivity subclass through a companion starter, passing an empty first argument
 * and a false flag; onBackClick returns false.
 */
package com.dz.app.main.web.activity

import android.content.Context

class OpenAccountWebActivity : WebActivity() {


    override fun onBackClick(): Boolean {
        return false
    }

    companion object{
        fun startActivity(context: Context?, url: String?, title: String?) {
            startActivity(context,"",url, title,false, OpenAccountWebActivity::class.java)
        }
    }
}
