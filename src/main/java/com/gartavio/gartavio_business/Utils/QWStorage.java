/*
 * Gives static access to on-device storage for the business layer. Each primitive setter opens the
 * setting preferences and saves with commit, which blocks the caller until the write finishes,
 * while the home and category setters go through submit and return at once. A string list is
 * spread over several keys: the key itself holds the count, and key+0 up to key+(count-1) hold the
 * items. The object and JSON readers catch parse and I/O failures and return null.
 */
package com.gartavio.gartavio_business.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartavio.gartavio_business.HomeEngineData.Models.HomeResponse;
import com.gartavio.gartavio_business.PurchaseEngineData.models.PuScreenListModel;
import com.gartavio.gartavio_sdk.Base.GartavioLib;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Persists data in three ways. Primitives go in the "setting_preferences" file, serialized objects
 * go in files under filesDir/object/, and Gson JSON goes in the separate "home" and "pro_category"
 * preference files. Overloads without a Context use GartavioLib.CONTEXT, which must be set before the
 * first call.
 */
public class QWStorage {

    private static final String SETTING_PREFERENCES = "setting_preferences";
    /**
     * Used only by submit, on API levels where apply is not used; a single thread keeps those
     * commits in call order.
     */
    private static final ExecutorService pool = Executors.newSingleThreadExecutor();
    private static Gson gson = new Gson();
    /**
     * Key inside the "home" preference file; PRO_CATEGORY below names both its file and its key.
     */
    private static final String PRO_HOME = "pro_home";
    private static final String PRO_CATEGORY = "pro_category";

    //存取字符串用
    public static String getStringValue(String key, String defValue) {
        // The Context-free overloads use the same preference file as the Context overloads, so
        // values are shared between them.
        SharedPreferences settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        SharedPreferences settings;
        Editor editor;
        settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously, and its success flag is ignored.
        editor.commit();
    }

    //存取Boolean用
    public static Boolean getBooleanValue(String key, boolean defValue) {
        SharedPreferences settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    public static void setBooleanValue(String key, Boolean value) {
        SharedPreferences settings;
        Editor editor;
        settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    //存取int用
    public static int getIntValue(String key, int defValue) {
        SharedPreferences settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    public static void setIntValue(String key, int value) {
        SharedPreferences settings;
        Editor editor;
        settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    //存取long用
    public static long getLongValue(String key, long defValue) {
        SharedPreferences settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        return settings.getLong(key, defValue);
    }

    public static void setLongValue(String key, long value) {
        SharedPreferences settings;
        Editor editor;
        settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    //存取float用
    public static float getFloatValue(String key, float defValue) {
        SharedPreferences settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        return settings.getFloat(key, defValue);
    }

    public static void setFloatValue(String key, float value) {
        SharedPreferences settings;
        Editor editor;
        settings = GartavioLib.CONTEXT.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void putHStrListValue(Context context, String key, ArrayList<String> list){
        // A null context or a null list returns without touching what is stored.
        if(context==null) {
            return;
        }
        if (list==null){
            return;
        }
        // Old entries are cleared first. For example, storing ["a","b"] under "h" writes h=2,
        // h0="a" and h1="b"; an item left at h2 by an earlier, longer list would otherwise stay in
        // the file.
        removeStrList(context, key);
        int size =list.size();
        putIntValue(context,key,size);
        for (int i = 0; i < size; i++) {
            putStringValue(context,key+i,list.get(i));
        }
    }

    public static ArrayList<String> getHStrListValue(Context context, String key){
        ArrayList<String> list=new ArrayList<>();
        // A missing count reads as 0 and gives an empty list; a missing item key comes back as a
        // null element.
        int size=getIntValue(context,key,0);
        for (int i = 0; i < size; i++) {
            list.add(getStringValue(context,key+i,null));
        }
        return list;
    }
    /**
     * 存入字符串
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putStringValue(Context context, String key, String value) {
        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 读取字符串
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static String getStringValue(Context context, String key, String defValue) {
        SharedPreferences settings = context.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    public static void removeStrList(Context context, String key) {
        int size=getIntValue(context,key,0);
        // With no stored count there is nothing to remove, and the item keys are not probed.
        if(size==0){
            return;
        }
        remove(context,key);
        for (int i = 0; i < size; i++) {
            remove(context,key+i);
        }
    }

    /**
     * 存入INT
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putIntValue(Context context, String key, int value) {
        SharedPreferences settings;
        Editor editor;

        settings = context.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 读取INT
     *
     * @param context
     * @param key
     * @param defValue
     * @return
     */
    public static int getIntValue(Context context, String key, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    /**
     * Removes later duplicates in place, keeping each value's first occurrence, and returns the
     * same list it was given; the cost grows with the square of the size.
     */
    public static ArrayList removeSame(ArrayList dup)
    {
        for(int i = 0; i < dup.size();i ++)
        {
            for(int j = i+1; j < dup.size(); j ++)
            {
                if(dup.get(i).equals(dup.get(j)))
                {
                    dup.remove(j);
                    // Stepping back rechecks index j, which now holds the element that followed
                    // the removed one. For example, [a,b,a,a] with i=0 removes index 2, rechecks
                    // index 2, removes it again and ends as [a,b].
                    j--;
                }
            }
        }
        return dup;
    }

    /**
     * 只删除一个键值对
     * @param context
     * @param key
     */
    public static void remove(Context context,String key){
        SharedPreferences settings;
        Editor editor;
        settings = context.getSharedPreferences(SETTING_PREFERENCES, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Get Object from file
     * @param context
     * @param key
     * @return object
     */
    public static Object getObjectValue(Context context, String key){

        Object result  = null;
        KLog.i("result = " + result + "       filesDir = " + context.getFilesDir() );
        if ( context.getFilesDir() == null ){
            return null;
        }
        KLog.i(" down  result = " + result + "       filesDir = " + context.getFilesDir() );
        String filesDir =  context.getFilesDir() + "/object/";
        // Each key maps to its own file, filesDir/object/<key>.dat, so keys must be usable as file
        // names.
        String fileName = filesDir + key + ".dat";
        File file = new File(fileName);
        if(file ==null){
            return null;
        }
        if (!file.exists()) {
            // No file means nothing was saved under this key, so null is returned without an
            // exception.
            return result;
        }
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // Yields whatever setObjectValue last wrote, which is null after a null was saved; the
            // caller does the cast.
            result = ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Save Object to file
     * @param context
     * @param key
     */
    public static void setObjectValue(Context context, String key, Object object){

        if ( context.getFilesDir() == null ){
            return;
        }
        //第一步：保存到手机
        // 1.创建文件夹
        // create file
        String filesDir =  context.getFilesDir() + "/object/";
        String fileName = filesDir + key + ".dat";
        File file = null;

        try{
            //create dir
            file = new File(filesDir);
            if (!file.exists()) {
                if (!file.mkdir()) {
                    throw new Exception("目录不存在，创建失败！");
                }
            }
            // create file
            file = new File(fileName);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    throw new Exception("文件不存在，创建失败！");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // 2. write info to file
        try (FileOutputStream out = new FileOutputStream(file);
             ObjectOutputStream objOut = new ObjectOutputStream(out)) {
            objOut.writeObject(object);
            objOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setHomeData(Context context, HomeResponse data){
        // Saved as Gson JSON under PRO_HOME in the "home" file and written through submit, so the
        // call does not wait for the disk.
        SharedPreferences sp = context.getSharedPreferences("home", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(PRO_HOME, gson.toJson(data));
        submit(edit);
    }

    public static HomeResponse getHomeData(Context context){
        SharedPreferences sp = context.getSharedPreferences("home", Context.MODE_MULTI_PROCESS);
        // A missing entry gives a null string, for which Gson returns null; malformed JSON is
        // caught and also gives null.
        String result = sp.getString(PRO_HOME, null);
        try {
            return gson.fromJson(result, new TypeToken<HomeResponse>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setCategoryData(Context context, PuScreenListModel psLM){
        // The file and the key are both PRO_CATEGORY, and as in setHomeData the write goes through
        // submit.
        SharedPreferences sp = context.getSharedPreferences(PRO_CATEGORY, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(PRO_CATEGORY, gson.toJson(psLM));
        submit(edit);
    }

    public static PuScreenListModel getCategoryData(Context context){
        SharedPreferences sp = context.getSharedPreferences(PRO_CATEGORY, Context.MODE_MULTI_PROCESS);
        String result = sp.getString(PRO_CATEGORY, null);
        try {
            return gson.fromJson(result, new TypeToken<PuScreenListModel>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * apply updates the in-memory values at once and writes to disk in the background. On API
     * levels up to GINGERBREAD the commit runs on the single-thread pool instead, so the caller
     * still does not block and the writes keep their order.
     */
    private static void submit(final SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
            editor.apply();
        }else {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    editor.commit();
                }
            });
        }
    }
}
