package com.dalritor.wymc.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.dalritor.wymc.AppTest;
import com.dalritor.wymc.activity.OwnerCommitteeActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class OwnerCommitteeListFragmentTest extends AppTest {

    @Test
    public void listsTheCommitteeOfTheUsersVillage() {
        loginToMain("13800000001", "123456");
        assertTrue(texts(launch(OwnerCommitteeActivity.class)).contains("业委会"));
        FragmentActivity host = launch(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OwnerCommitteeListFragment()).commitNow();
        List<String> names = server.records("committee").stream().filter(c -> "101".equals(c.get("vallage_id")))
                .map(c -> (String) c.get("committee_user_name")).collect(Collectors.toList());
        waitUntil(() -> texts(host).containsAll(names));
    }
}
