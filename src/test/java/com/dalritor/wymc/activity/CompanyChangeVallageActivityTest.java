/*
 * Checks that the village list marks the chosen village with its image view, and that the mark is
 * cleared when getView reuses the chosen row's view for another position.
 */
package com.dalritor.wymc.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.R;

import org.junit.Test;

public class CompanyChangeVallageActivityTest extends AppTest {

    @Test
    public void aReusedRowMarksOnlyTheChosenVillage() {
        loginToMain("13800000001", "123456");
        ListView villages = launch(CompanyChangeVallageActivity.class).findViewById(android.R.id.list);
        // Chooses row 1 in a first instance; the second launch must show that choice, so it
        // outlives the activity that made it.
        villages.performItemClick(villages.getAdapter().getView(1, null, villages), 1, 1);
        ListView again = launch(CompanyChangeVallageActivity.class).findViewById(android.R.id.list);
        View chosen = again.getAdapter().getView(1, null, again);
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.imageview).getVisibility());
        View reused = again.getAdapter().getView(0, chosen, again);  // scrolled: the chosen row's view shows another village
        assertEquals(View.GONE, reused.findViewById(R.id.imageview).getVisibility());
    }
}
