/*
 * Manual test driver that builds User objects and passes them through JsonToMap conversions,
 * printing the names it reads back. main runs only gsonObj, which converts one User and discards
 * the result. gsonTest, which main never calls, stores two lists of two users under keys in a map
 * and converts the map to a string. It then reads back the list under "test2" and separately
 * round-trips the first list through objToJson and toList.
 */
package com.base.test;

import com.base.model.User;
import com.base.util.JsonToMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestMain {

    public static void main(String[] args) {
        gsonObj();
    }

    private static void gsonObj(){
        User user=new User("张三","1","");
        JsonToMap.objToJson(user);
    }

    private static void gsonTest() {
        User user = new User("张三", "1", "");
        User user1 = new User("李四", "2", "");
        User user2 = new User("王五", "3", "");
        User user3 = new User("赵六", "4", "");
        List<User> list = new ArrayList<User>();
        list.add(user);
        list.add(user1);
        List<User> list2 = new ArrayList<User>();
        list2.add(user2);
        list2.add(user3);

        Map<String, List<User>> maps = new HashMap<String, List<User>>();
        maps.put("test1", list);
        maps.put("test2", list2);
        String json = JsonToMap.mapToJson(maps);
        //输出mapper
        List<User> mapList = JsonToMap.toMapList("test2", json, User.class);
        for (int i = 0; i < mapList.size(); i++) {
            User temp = mapList.get(i);
            System.out.println("map内容:" + temp.name + "\n");
        }
        System.out.printf("===========================\n");
        //输出list
        List<User> tempList = JsonToMap.toList(JsonToMap.objToJson(list), User.class);
        for (int i = 0; i < tempList.size(); i++) {
            User temp = tempList.get(i);
            System.out.println("List内容:" + temp.name + "\n");
        }
    }
}
