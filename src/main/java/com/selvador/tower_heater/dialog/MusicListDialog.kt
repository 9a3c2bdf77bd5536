/*
 * Lists the music service's songs in a dialog anchored to the screen bottom, at full width and
 * half the screen height, and lets the user play, pause or resume a song by tapping its row. The
 * adapter takes the song list from AppContent.instance.musicService when the view is created. Each
 * row binding compares its position with the service's current item to choose the highlight
 * colour. A tap either starts the tapped song or toggles the current one, stores that position as
 * current, and rebinds all rows so the highlight follows. listener is lateinit, so reading it
 * before setCallback throws.
 */
package com.selvador.tower_heater.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvador.tower_heater.R
import com.selvador.tower_heater.adapter.CommonAdapter
import com.selvador.tower_heater.adapter.RecycleViewLineDivider
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.bean.MP3Info
import com.selvador.tower_heater.databinding.DialogMusicListBinding
import com.selvador.tower_heater.databinding.ItemMusicBinding

class MusicListDialog : DialogFragment() {
    lateinit var binding: DialogMusicListBinding
    lateinit var listener: ((Int) -> Unit)

    val isShowing: Boolean
        get() =dialog?.isShowing ?: false

    fun setCallback(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The transparent background lets the layout's own drawn shape show at the edges.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_music_list, container, false)

        initView()
        dialog?.window?.attributes?.windowAnimations = R.style.dialogAnim

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        //设置dialog的宽为屏幕宽、高为屏幕高的一半


        val windowManager = activity!!.windowManager
        val display = windowManager.defaultDisplay  // 为获取屏幕宽、高

        val p = binding.root.layoutParams

        p.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Half the display height, e.g. a 1920 px tall screen gives 960 px.
        p.height =(display.height *0.5f).toInt()

        // The list layout gets the same params, so the content is half the screen tall.
        binding.dialogMusicListLayout.layoutParams = p

        // Window height wraps the content, so the window ends up half the screen tall.
        dialog?.window?.setLayout(p.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        val layoutParams = dialog!!.window!!.attributes
        // Gravity.BOTTOM pins the window to the bottom edge of the screen.
        layoutParams.gravity = Gravity.BOTTOM

        dialog?.window?.attributes =layoutParams




    }


    private fun initView() {

        binding.dialogMusicList.apply {
            layoutManager =LinearLayoutManager(context)
            addItemDecoration(RecycleViewLineDivider(context, LinearLayoutManager.VERTICAL, R.drawable.divider_dialog_list))
        }
        binding.dialogMusicList.adapter =
            object : CommonAdapter<MP3Info, ItemMusicBinding>
        (binding.dialogMusicList.context, R.layout.item_music, AppContent.instance.musicService.getSongsInfos()) {
            override fun convert(v: ItemMusicBinding, t: MP3Info, position: Int) {
                // Row text is name, then singer, joined by a dash, e.g. title T and singer S show
                // as "T-S".
                v.itemMusicName.text = String.format("%s-%s", t.name, t.singerName)
                //根据选中条目设置不同的颜色
                if (position==AppContent.instance.musicService.getCurrentListItem()) {
                    v.itemMusicName.setTextColor(ContextCompat.getColor(AppContent.instance,R.color.text_color_select))
                }else{
                    v.itemMusicName.setTextColor(ContextCompat.getColor(AppContent.instance,R.color.text_color))
                }
                v.itemMusicLayout.setOnClickListener {
                    //不是当前条目则播放，否则暂停/继续
                    if( AppContent.instance.musicService.getCurrentListItem()!=position){
                        AppContent.instance.musicService.play(position)
                    }else{
                        AppContent.instance.musicService.pausePlay()
                    }

                    // Storing the position means the next tap on this row goes to pausePlay.
                    AppContent.instance.musicService.setCurrentListItem(position)
                    // Rebinding every row clears the old highlight and applies the new one.
                    notifyDataSetChanged()


                }

            }
        }

    }


}
