/*
 * Reads a whole asset file as UTF-8 text into one string.
 */
package com.lorraro.providence.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JavaAreaUtil {

    /**
     * 读取 assets 下的文件（如省市区 area.json）为字符串，读取失败时为空串
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        // Try-with-resources closes the reader even when reading fails; on IOException the text
        // read so far is returned.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
