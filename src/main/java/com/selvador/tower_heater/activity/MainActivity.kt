/*
 * Hosts the app's four main screens in a ViewPager and keeps the pager and the bottom RadioGroup
 * in step in both directions. Page positions 0 to 3 map to home, light, EQ and setting, both in
 * the pager's page listener and in the radio group's change listener. The start tab comes from the
 * "index" extra of the launch intent or of an activity result with code 250, through checkGroup.
 * On create, it shows the guide dialog until the guide has been confirmed once, starts
 * auto-connect and registers a Bluetooth event callback. That callback is unregistered in
 * onDestroy.
 */
package com.selvador.tower_heater.activity

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import com.selvador.tower_heater.R
import com.selvador.tower_heater.adapter.FragmentAdapter
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.base.BaseActivity
import com.selvador.tower_heater.base.BaseFragment
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.databinding.ActivityMainBinding
import com.selvador.tower_heater.dialog.GuideDialog
import com.selvador.tower_heater.fragment.EqFragment
import com.selvador.tower_heater.fragment.HomeFragment
import com.selvador.tower_heater.fragment.LedFragment
import com.selvador.tower_heater.fragment.SettingFragment

class MainActivity:BaseActivity(),View.OnClickListener{

    lateinit var binding:ActivityMainBinding

    /**
     * The order of adding in initView fixes each fragment's pager position, and the index mappings
     * below depend on that order.
     */
    private val fragmentList = arrayListOf<BaseFragment>()

    lateinit var guideDialog: GuideDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isOpenKeyListener = true
        binding = DataBindingUtil.setContentView(this,R.layout.activity_main)
        initView()


        guideDialog = GuideDialog()
        // The guide shows only while "KEY_GUIDE" has no stored value. The listener set just below
        // stores "1", so after one confirmation the guide is not shown again on later launches.
        if (TextUtils.isEmpty(AppContent.instance.getString("KEY_GUIDE",""))){
            guideDialog.show(supportFragmentManager,"")
        }

        AppContent.instance.sccCommunication.executeStartAutoConnect()
        guideDialog.setGuideListener { guideDialog.dismiss()
            AppContent.instance.saveData("KEY_GUIDE","1")
        }

        // Registered once per activity instance and paired with the unregister call in onDestroy,
        // so callbacks stop reaching a destroyed activity.
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
    }

    /**
     * Reacts to connection status changes by showing a toast. On connect it also issues device
     * queries, and on disconnect it only shows a toast.
     */
    private val mBTEventCallback: BTEventCallback = object : BTEventCallback() {

        override fun onConnection(device: BluetoothDevice, status: Int) {
            super.onConnection(device, status)
            // status: 0 = disconnected, 1 = connected
            when (status) {
                0 -> {
                    AppContent.instance.toast.show("Bluetooth disconnected")
                }

                1 -> {
                    // These three queries are sent on every connect, each with a null callback
                    // argument.
                    BluetoothHelper.getInstance().getLightControlInfo(null)
                    BluetoothHelper.getInstance().getSysPublicInfo(6160,null)
                    BluetoothHelper.getInstance().getSysPublicInfo(2, null)

                    AppContent.instance.toast.show("Bluetooth connected")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 250 changes the tab. A missing "index" extra or a null intent becomes
        // -1, which checkGroup ignores.
        if (resultCode== 250){
            checkGroup(data?.getIntExtra("index",-1)?:-1)
        }
    }

    private fun initView() {

        fragmentList.add(HomeFragment())
        fragmentList.add(LedFragment())
        fragmentList.add(EqFragment())
        fragmentList.add(SettingFragment())

        // Pager to tabs: a selected page checks its radio button, and any position other than 1, 2
        // or 3 falls back to home.
        binding.mainContent.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                binding.mainBottomGroup.check(when(position){
                    1->{
                        R.id.main_bottom_light
                    }
                    2->{
                        R.id.main_bottom_eq
                    }
                    3->{
                        R.id.main_bottom_setting
                    }
                    else->{
                        R.id.main_bottom_home
                    }
                })
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


        binding.mainContent.adapter = FragmentAdapter(supportFragmentManager,fragmentList)
        // A limit equal to the list size (4) keeps every other page alive, so fragments are not
        // recreated when the user switches tabs.
        binding.mainContent.offscreenPageLimit = fragmentList.size

        // Tabs to pager: a checked button moves the pager, and any id other than the three listed
        // selects page 0. For example, checking main_bottom_eq sets page 2, and its onPageSelected
        // checks main_bottom_eq again, which maps back to the same page.
        binding.mainBottomGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                binding.mainContent.currentItem = when(checkedId){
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
            }

        })
        // Runs after both listeners are attached, so checking a button here also moves the pager.
        // Without an "index" extra the value is -1 and the pager stays on page 0.
        checkGroup(intent.getIntExtra("index",-1))
    }

    /**
     * Only indexes 0 to 3 are handled. Any other value leaves the current selection unchanged.
     */
    private fun checkGroup(index: Int) {
        when (index){
            0->{
                binding.mainBottomGroup.check(R.id.main_bottom_home)
            }
            1->{
                binding.mainBottomGroup.check(R.id.main_bottom_light)
            }
            2->{
                binding.mainBottomGroup.check(R.id.main_bottom_eq)
            }
            3->{
                binding.mainBottomGroup.check(R.id.main_bottom_setting)
            }
        }
    }


    override fun onClick(view: View) {
        when(view.id){
        }
    }


}
