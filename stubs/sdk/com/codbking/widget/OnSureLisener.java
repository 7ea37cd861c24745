// Stand-in for the codbking PickTime library's OnSureLisener (not served by any registry).
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
