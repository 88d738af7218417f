/*
 * Renders each tag string as a freshly inflated TextView whose text, colours, background and
 * margins depend on a style code. MyTagView sets that code through setStyleType and then asks for
 * a redraw, so getView reads the latest value. Blank entries stay in the list but are hidden.
 */
package com.calrolix.lib_core.tagview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrolix.lib_core.R
import com.calrolix.lib_core.util.ColorUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import unnamed.getDp

/**
 * The tag strings are handed straight to the library's TagAdapter. getView rebuilds a new view for
 * every position on each redraw; no view is reused.
 */
class MyTagAdapter(data: MutableList<String>?) : TagAdapter<String>(data) {


    /**
     * The style code, matching the values in MyTagView's companion object (1 is the default, 6 is
     * playletDetail). A code with no branch in getView still shows the tag, but with layout text,
     * no background override and zero margins.
     */
    private var styleType=1




    override fun getView(parent: FlowLayout?, position: Int, s: String?): View? {

        // These are rebuilt on every call. Each style branch sets its own margins, so tags of
        // different styles never share spacing.
        var params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val inflater = LayoutInflater.from(parent?.context)
        // The view is inflated with no parent, so the layout params from the XML root are not
        // applied. That is why params are assigned explicitly after the style branches.
        val mConvertView = inflater.inflate(
            R.layout.item_my_tag, null, false
        )

        val view = mConvertView?.findViewById<TextView>(R.id.tv_tag)


        // Style 1 strips every double quote and prefixes "# ", so a stored value of "drama" in
        // quotes shows as # drama.
        if(styleType==1){
            var content=s
            if (content!=null&&content.contains("\"")){
                content= content.replace("\"", "")
            }
            view?.text = "# "+content

            params.setMargins(0, 5.getDp(),4.getDp(), 0)
            view?.setBackgroundResource(R.drawable.shape_70p_ef3d26_ef3d26_4dp)


        }else if(styleType==2){
            // Style 2 keeps any quotes and uses the same "# " prefix on a lighter background.
            view?.text = "# "+s
            params.setMargins(0, 5.getDp(),4.getDp(), 0)
            view?.setBackgroundResource(R.drawable.shape_10p_ffffff_ffffff_4dp)

        }else if(styleType==3){
            // Style 3 shows the raw text at 12sp (TextView.setTextSize(float) uses sp) as a
            // rounded chip with 15dp side padding and 10dp gaps.
            view?.text = s
            view?.setTextSize(12F)
            view?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            params.setMargins(0, 10.getDp(),10.getDp(), 0)
            view?.setPadding(15.getDp(),4.getDp(),15.getDp(),4.getDp())
            view?.setBackgroundResource(R.drawable.shape_f1f1f1_f1f1f1_25dp)

        }else if(styleType==4){
            // Styles 4 and 5 strip quotes, add no prefix, and currently produce identical text
            // colour, margins and background.
            var content=s
            if (content!=null&&content.contains("\"")){
                content= content.replace("\"", "")
            }
            // A null tag would render here as the text "null", but the visibility check below
            // hides it anyway.
            view?.text = "$content"
            params.setMargins(0, 5.getDp(),4.getDp(), 0)
            view?.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
            view?.setBackgroundResource(R.drawable.shape_10p_ec5c6b_ec5c6b_4dp)

        }else if(styleType==5){
            var content=s
            if (content!=null&&content.contains("\"")){
                content= content.replace("\"", "")
            }
            view?.text = "$content"
            params.setMargins(0, 5.getDp(),4.getDp(), 0)
            view?.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
            view?.setBackgroundResource(R.drawable.shape_10p_ec5c6b_ec5c6b_4dp)

        }else if(styleType==MyTagView.playletDetail){
            var content=s
            if (content!=null&&content.contains("\"")){
                content= content.replace("\"", "")
            }
            view?.text = "#$content"
            view?.setTextColor(ColorUtils.getColor(R.color.color_ffffff))
            params.setMargins(0, 0,4.getDp(), 0)
            view?.setBackgroundResource(R.drawable.shape_10p_ffffff_ffffff_4dp)

        }
        mConvertView?.layoutParams = params





        // Null or empty tags keep their adapter position and still receive a click slot, but are
        // laid out as GONE. For example, splitting "a,,b" yields a hidden middle tag.
        if (s.isNullOrEmpty()){
            mConvertView?.visibility=View.GONE
        }else{
            mConvertView?.visibility=View.VISIBLE
        }


        return mConvertView
    }
    /**
     * Setting this only affects views built after the next notifyDataChanged call.
     */
    fun setStyleType(type:Int){
        this.styleType = type
    }

    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)

    }

}
