/*
 * Web fragment with no title view or child setup. getInstance passes url and title as arguments,
 * and each showing after initialization calls reload() through the overridable reloadOnShown.
 */
package com.dz.app.base

import android.os.Bundle
import android.widget.TextView

open class SimpleWebFragment(): AbsWebFragment() {

    companion object{
        fun getInstance(url:String,title:String = ""):SimpleWebFragment{
            val bundle = Bundle()
            bundle.putString("url",url)
            bundle.putString("title",title)
            val fragment = SimpleWebFragment()
            fragment.arguments = bundle
            return fragment
        }
    }




    override fun getTitleView(): TextView? = null
    override fun initChildLayout() {

    }

    override fun initChildData() {

    }


    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Skips the reload when the fragment is shown before initialization finishes.
        if (isInitDone){
            reloadOnShown()
        }
    }

    open fun reloadOnShown(){
        reload()
    }


}
