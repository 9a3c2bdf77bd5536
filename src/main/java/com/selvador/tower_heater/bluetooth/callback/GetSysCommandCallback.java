/*
 * Wraps a CommandCallback so the caller's callback always sees a response or error first. A
 * response with status 0 and id 7 then has its attributes and function passed to
 * BTEventCallbackManager for parsing. The connected device is read once, in the constructor, and
 * reused for every response, so parsed attributes are tied to whichever device was connected when
 * the wrapper was built. Errors are only forwarded.
 */
package com.selvador.tower_heater.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import com.selvador.tower_heater.bluetooth.BTEventCallbackManager;
import com.selvador.tower_heater.bluetooth.BluetoothHelper;
import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback;
import com.jieli.jl_lib_set.JL_Log;

import java.util.List;

public class GetSysCommandCallback implements CommandCallback {
    private final CommandCallback mCallback;
    private final BTEventCallbackManager mCallbackManager;
    private final BluetoothDevice device;

    public GetSysCommandCallback(BTEventCallbackManager manager, CommandCallback callback) {
        mCallback = callback;
        mCallbackManager = manager;
        // Captured at construction rather than per response, so a later change of connection does
        // not change the device passed to parseAttrMessage.
        device = BluetoothHelper.getInstance().getConnectedDevice();
    }

    @Override
    public void onCommandResponse(CommandBase commandBase) {
        if (null != mCallback) {
            mCallback.onCommandResponse(commandBase);
        }
        // A non-zero status stops here, after the wrapped callback has already received the
        // response.
        if (commandBase.getStatus() != 0) return;

        // Only commands with id 7 are cast to GetSysInfoCmd and parsed; other ids end after
        // forwarding.
        if (commandBase.getId() == 7) {
            GetSysInfoCmd getSysInfoCmd = (GetSysInfoCmd) commandBase;
            if (getSysInfoCmd.getStatus() == 0) {
                SysInfoResponse sysInfoResponse = getSysInfoCmd.getResponse();
                List<AttrBean> attrBeans = sysInfoResponse.getAttrs();
                if (null != mCallbackManager) {
                    mCallbackManager.parseAttrMessage(device, sysInfoResponse.getFunction(), attrBeans);
                }
            } else {
                JL_Log.w("sen", commandBase.toString());

            }
        }
    }

    @Override
    public void onErrCode(BaseError error) {
        if (null != mCallback) {
            mCallback.onErrCode(error);
        }
    }
}
