/*
 * Displays trade functions as rows with an icon and a name in a RecyclerView. Binding picks the
 * night or day icon from the current theme. A tap goes to the onFunctionClick callback if one is
 * set. Otherwise it opens a WebActivity, either with a local path built from the bean's file or
 * with the bean's link after appendThemeLanguage is applied.
 */
package com.dz.app.main.trade.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.main.trade.bean.TradeFunctionBean
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.Html
import com.dz.app.utils.GlideUtil
import com.dz.common.ThemeUtil
import com.dz.common.appendThemeLanguage

class TradeFunctionAdapter(
    val context: Context,
    val list: MutableList<TradeFunctionBean>
) : RecyclerView.Adapter<TradeFunctionAdapter.MyViewHolder>() {

    /**
     * When set, this replaces the default behaviour of opening the function's web page.
     */
    var onFunctionClick: ((TradeFunctionBean) -> Unit)? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.trade_function_item, viewGroup, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = list.get(position)
        holder.functionName.text = bean?.name
        GlideUtil.loadImage(
            context,
            if (ThemeUtil.isBlackTheme(context)) bean?.iconNight else bean?.iconDay,
            holder.functionIcon
        )
        // The listener is set again on every bind because holders are recycled, so each click uses
        // the bean for the current position.
        holder.itemView?.setOnClickListener {
            handleItemClick(bean, it)
        }
    }

    fun handleItemClick(bean: TradeFunctionBean?, view: View?) {
        if (bean == null) return
        // invoke returns Unit, which is non-null, whenever the callback exists, so
        // openFunctionLink runs only when onFunctionClick is null.
        onFunctionClick?.invoke(bean) ?: openFunctionLink(bean)
    }

    fun openFunctionLink(bean: TradeFunctionBean) {
        // In local H5 mode, a missing file becomes an empty string before the lookup. In remote
        // mode, a null link leaves url null, and it is still passed on.
        val url = if (AppManager.getAppSetting().isH5Local) {
            Html.getLocalPathByUrl(bean.file ?: "")
        } else {
            bean.link?.appendThemeLanguage()
        }
        WebActivity.startActivity(context, url)
    }

    /**
     * Holds the icon and name views looked up once per inflated row.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var functionIcon: ImageView = itemView.findViewById(R.id.functionIcon)
        var functionName: TextView = itemView.findViewById(R.id.functionName)
    }
}
