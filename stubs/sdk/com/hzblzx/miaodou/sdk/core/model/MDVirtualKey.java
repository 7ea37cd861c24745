// Stand-in for the Miaodou door SDK's MDVirtualKey (not served by any registry): one door key,
// built from the key data the app passes to MiaodouKeyAgent.openDoor.
package com.hzblzx.miaodou.sdk.core.model;

public class MDVirtualKey {

    /** Lock (door) name. */
    public String name;
    /** Community id of the door (the app's cell_fly_id). */
    public String community;
    /** Lock id. */
    public String lockId;
}
