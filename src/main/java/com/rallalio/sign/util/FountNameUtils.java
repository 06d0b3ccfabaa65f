/*
 * Maps a font id, given as a string, to a fixed display name, and unknown ids yield an empty
 * string. The ids are compared as exact strings, so callers pass them as text rather than as
 * numbers.
 */
package com.rallalio.sign.util;

public class FountNameUtils {

    public static String getFountName(String id) {
        // Starts empty, so the default branch needs no assignment.
        String fountName = "";
        // A null id throws NullPointerException, because a switch on a String calls its hashCode.
        switch (id) {
            case "3":
                fountName = "娃娃篆";
                break;
            case "14":
                fountName = "古文篆书";
                break;
            case "17":
                fountName = "行书";
                break;
            case "21":
                fountName = "连笔草书";
                break;
            case "301":
                fountName = "花蝶";
                break;
            case "303":
                fountName = "飞翔";
                break;
            case "304":
                fountName = "萝卜文";
                break;
            case "308":
                fountName = "嘟嘟字";
                break;
            case "343":
                fountName = "真人手写";
                break;
            case "356":
                fountName = "手写体";
                break;
            case "357":
                fountName = "静心楷体";
                break;
            case "391":
                fountName = "灵芝体";
                break;
            case "392":
                fountName = "鼠标体";
                break;
            case "393":
                fountName = "硬草书";
                break;
            case "394":
                fountName = "小丸子";
                break;
            case "395":
                fountName = "大草体字";
                break;
            case "398":
                fountName = "连笔手写字";
                break;
            case "901":
                fountName = "一笔艺术签";
                break;
            case "904":
                fountName = "连笔商务签";
                break;
            case "905":
                fountName = "一笔商务签";
                break;
            // Any id not listed, including forms with spaces or leading zeros such as "03", falls
            // through with the empty name.
            default:
        }
        return fountName;
    }

}
