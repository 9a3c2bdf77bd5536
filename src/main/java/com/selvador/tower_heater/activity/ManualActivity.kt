/*
 * Shows the user manual as a vertical list of 17 images loaded with Glide into a RecyclerView.
 * Picking a bottom tab maps it to the MainActivity page index 0 to 3. That index is passed in the
 * "index" intent extra and posted as an EVENT_START_HOME_INDEX EventBus message, then MainActivity
 * starts and this screen finishes. The title bar's power button asks for confirmation before
 * finishing every activity through ActivityStackManager, and the search button opens
 * BluetoothActivity and closes this screen. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.selvador.tower_heater.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.selvador.tower_heater.R
import com.selvador.tower_heater.adapter.CommonAdapter
import com.selvador.tower_heater.base.BaseActivity
import com.selvador.tower_heater.databinding.ActivityManaulBinding
import com.selvador.tower_heater.databinding.ItemManualBinding
import com.selvador.tower_heater.message.EventMessage
import com.selvador.tower_heater.stack.ActivityStackManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManualActivity: BaseActivity(),View.OnClickListener{

    companion object{
        /**
         * The array order is the display order in the list. Each entry is a drawable resource id
         * passed straight to Glide.
         */
        val manualList = intArrayOf(
            R.mipmap.manual_p0,
            R.mipmap.manual_p1,
            R.mipmap.manual_p2,
            R.mipmap.manual_p3,
            R.mipmap.manual_p4,
            R.mipmap.manual_p5,
            R.mipmap.manual_p6,
            R.mipmap.manual_p7,
            R.mipmap.manual_p8,
            R.mipmap.manual_p9,
            R.mipmap.manual_p10,
            R.mipmap.manual_p11,
            R.mipmap.manual_p12,
            R.mipmap.manual_p13,
            R.mipmap.manual_p14,
            R.mipmap.manual_p15,
            R.mipmap.manual_p16,
        )
    }

    lateinit var binding:ActivityManaulBinding

    /**
     * EventBus delivers messages here on the main thread only while this activity is registered,
     * between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMessage(message: EventMessage){
        when(message.action){
            "ACTION_DEVICE_VOLUME"->{

            }
            "ACTION_DEVICE_MUTE"->{

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_manaul)

        binding.mainBottomGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                val intent = Intent(this@ManualActivity,MainActivity::class.java)
                // Uses the same id-to-position mapping as MainActivity. For example,
                // main_bottom_setting gives 3, and unknown ids give 0 (home).
                val index = when(checkedId){
                    R.id.main_bottom_eq->{
                        2
                    }
                    R.id.main_bottom_light->{
                        1
                    }
                    R.id.main_bottom_setting->{
                        3
                    }
                    else->{
                        0
                    }
                }
                intent.putExtra("index",index)
                // The index goes out twice: in the event for subscribers that are already running,
                // and in the intent extra that MainActivity reads through checkGroup when it is
                // created.
                EventBus.getDefault().post(EventMessage("EVENT_START_HOME_INDEX", null,index))
                startCompatActivity(intent)
                // Finishing here removes the manual from the back stack, so Back from MainActivity
                // does not return to it.
                finish()
            }

        })
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {

        binding.titleLayout.titlePower.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                AlertDialog.Builder(this@ManualActivity).setTitle(R.string.quit_app).setPositiveButton(
                    R.string.dialog_confirm){
                        // Confirming finishes all tracked activities. Cancel only closes the
                        // dialog.
                        _, _-> ActivityStackManager.getInstance().finishAll(this@ManualActivity)
                }.setNegativeButton(R.string.dialog_cancel){
                        _, _-> return@setNegativeButton
                }.show()
            }

        })

        binding.titleLayout.titleSearch.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivityForResult(Intent(this@ManualActivity,BluetoothActivity::class.java),
                    255)
                finish()
            }
        })

        binding.manualList.layoutManager = LinearLayoutManager(this@ManualActivity)
        // CommonAdapter inflates item_manual for each element of manualList, and convert binds one
        // resource id per row.
        binding.manualList.adapter = object : CommonAdapter<Int, ItemManualBinding>(this@ManualActivity,
            R.layout.item_manual,manualList.toList()){
            override fun convert(v: ItemManualBinding, t: Int, position: Int) {
                // Here t is the drawable resource id at this position, and Glide loads it into the
                // row's image view.
                Glide.with(this@ManualActivity).load(t).into(v.itemManual)
            }

        }

    }

    override fun onClick(view: View) {
        when(view.id){
        }
    }
}
