// Stand-in for the Miaodou door SDK's MDActionListener (not served by any registry): results of
// the door controller.
package com.hzblzx.miaodou.sdk.core.bluetooth;

import com.hzblzx.miaodou.sdk.core.model.MDVirtualKey;

public interface MDActionListener {

    void findAvaliableKey(MDVirtualKey virtualKey);

    void scaningDevices();

    void onError(int isZhima, int errorCode);

    void onComplete(int resultCode, MDVirtualKey virtualKey);
}
