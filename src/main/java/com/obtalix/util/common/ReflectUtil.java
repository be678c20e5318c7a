/*
 * Serializes a value into a JavaScript-object-style string with single-quoted, escapeJs-escaped
 * values: strings and Integers go under the key key, maps are written entry by entry, and other
 * objects are read through their public getters.
 */
package com.obtalix.util.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

/**
 * 反射对象实体的类
 *
 */
public class ReflectUtil {
	 /**
     * 反射对象
     *
     * @param object 获取对象
     * @return 对象工程字符串
     */
    public static String reflectObject(Object object) throws Exception {
        // Null input yields an empty string. Only Integer has its own branch; Long, Double and
        // other types go to the getter branch.
        String result = "";
        if(object !=null){
            if(object instanceof String){
                result = "{key:'"+StrUtil.escapeJs((String)object)+"'}";
            }else if(object instanceof Integer){
                result = "{key:'"+object.toString()+"'}";
            }else if(object instanceof Map){
                 // Keys are written unquoted and unescaped, and entries with null values are
                 // skipped; for example {a=1, b=null} gives {a:'1'}.
                 result = "{";
                 Map map = (Map)object;
                 Iterator iterator = map.keySet().iterator();
                 Object key = null;
                 Object value = null;
                 while (iterator.hasNext()) {
                     key = iterator.next();
                     value = map.get(key);
                     if(value !=null){
                    	 result = result+key.toString()+":'"+StrUtil.escapeJs(value.toString())+"',";
                     }
                 }
                 // Each entry ends with a comma, so the last comma is the trailing one; with no
                 // entries the result stays {}.
                 int last = result.lastIndexOf(",");
                 if (last > -1) {
                     result = result.substring(0, last);
                 }
                 result = result +"}";
            }else{
                Class objClass = object.getClass();
                //获取所有实体字段
                Field[] fields = objClass.getDeclaredFields();
                //获取所有实体方法：set,get方法
                Method[] methods = objClass.getMethods();
                String property = null;
                String methodName = null;
                Method method = null;
                Object value = null;
                result = "{";
                //所有字段
                for(int i=0;i<fields.length;i++){
                    // Only fields declared on the object's own class are read, not inherited ones.
                    // The getter name capitalizes the first letter, so field name gives getName;
                    // boolean is-getters are not matched.
                    property = fields[i].getName();
                    //获取get方法。
                    methodName = "get" + property.replaceFirst(property.substring(0, 1), property.substring(0, 1).toUpperCase());
                    // hasMethodName matches by name only among public methods, so if the only
                    // public method with that name takes parameters, getMethod throws and the
                    // exception escapes.
                    if(hasMethodName(methods,methodName)){
                        method = objClass.getMethod(methodName, null);
                        if(method != null){
                            value = method.invoke(object, null);
                            if(value != null){
                                result = result+"'"+property+"':'"+StrUtil.escapeJs(value.toString())+"',";
                            }
                            
                        }
                    }
                }
                int last = result.lastIndexOf(",");
                if (last > -1) {
                    result = result.substring(0, last);
                }
                result = result +"}";
            }
        }
        return result;
    }
    private static boolean hasMethodName(Method[] methods,String methodName){
        for(int i=0;i<methods.length;i++){
            if(methodName.equals(methods[i].getName())){
                return true;
            }
        }
        return false;
    }
}
