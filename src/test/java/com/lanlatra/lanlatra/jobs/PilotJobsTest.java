package com.lanlatra.lanlatra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.AppTestBase;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.AllDealFragment3;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;

import org.junit.Test;

public class PilotJobsTest extends AppTestBase {

    @Test
    public void j8_allDealsFromTheDrawerListsTheServersDeals() {
        LanlaTraBaseAction main = startMain();
        tapDrawerItem(104);
        waitFor("all deals", () -> shownFragment(main) instanceof AllDealFragment3);
        RecyclerView list = waitForRows("deal rows", shownFragment(main).getView(), R.id.recycler_view1, 3);
        assertTrue(list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void j3_drawerIsBuiltFromTheServerConfig() {
        startMain();
        assertEquals("ALL DEALS", LanlaTraBaseAction.navigationView.getMenu().findItem(104).getTitle().toString());
    }
}
