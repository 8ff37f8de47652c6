/*
 * Runs the demo's main with no arguments. It then puts one User into JSON under the key users and
 * reads it back, comparing toString output.
 */
package com.base.test;

import static org.junit.Assert.assertEquals;

import com.base.model.User;
import com.base.util.JsonToMap;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The com.base demo runs, and a User goes to JSON and back unchanged. */
public class TestMainTest {

    @Test
    public void demoRunsAndUserRoundTrips() {
        TestMain.main(new String[0]);

        User user = new User("张三", "1", "2020-01-01");
        String json = JsonToMap.mapToJson(Collections.singletonMap("users", Collections.singletonList(user)));
        List<User> back = JsonToMap.toMapList("users", json, User.class);
        assertEquals(1, back.size());
        assertEquals(user.toString(), back.get(0).toString());
    }
}
