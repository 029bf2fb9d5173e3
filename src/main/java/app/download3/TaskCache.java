/*
 * Keeps two maps, one keyed by name and one by ID, whose entries can point at the same TaskHolder
 * objects, and removes matching entries from both together. Instance creation locks on the class
 * and removal locks on the instance.
 */
package app.download3;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 按任务名称和任务ID缓存任务的单例。
 */
public class TaskCache {
    // 按任务名称存储的任务
    private Map<String, TaskHolder> tasksByName;
    // 按任务 ID 存储的任务
    private Map<Integer, TaskHolder> tasksById;
    // TaskCache 的单例实例
    private static TaskCache instance;

    /**
     * 获取单例实例，不存在时在同步块中创建。
     *
     * @return TaskCache 的单例实例
     */
    public static TaskCache getInstance() {
        // 同步块，用于确保只有一个线程创建 TaskCache 实例
        synchronized (TaskCache.class) {
            // The whole check runs inside the class lock, so every call synchronizes, not only the
            // first.
            if (instance == null) {
                synchronized (TaskCache.class) {
                    instance = new TaskCache();
                }
            }
        }
        return instance;
    }

    // 构造函数，初始化 tasksByName 和 tasksById Map。
    private TaskCache() {
        tasksByName = new HashMap<>();
        tasksById = new HashMap<>();
    }

    /**
     * 移除与指定名称和 ID 关联的任务。
     * 该方法同步操作，确保多线程环境下的安全性。
     *
     * @param name 下载任务的名称
     * @param taskId 下载任务的 ID
     */
    public synchronized void removeTask(String name,int taskId) {
        // 如果任务名称非空，按名称移除任务。
        if (!TextUtils.isEmpty(name)) {
            // If the name is not in the map, task is null.
            TaskHolder task =tasksByName.get(name) ;
            tasksByName.remove(name);
            // 有 ID 时按 ID 移除，否则移除指向同一任务的 ID
            if(taskId>=0){
                tasksById.remove(taskId);
            }else{
                // Example: removeTask("a", 5) removes ID 5 whatever it held, while removeTask("a",
                // -1) removes every ID mapped to the holder "a" had; an unknown name makes this
                // scan remove IDs mapped to null.
                for (Iterator<Integer> it = tasksById.keySet().iterator(); it.hasNext();){
                    Integer id = it.next();
                    if(tasksById.get(id)==task){
                        it.remove();
                    }
                }
            }
        } else {// 如果名称为空，按 ID 移除任务。
            // A null or empty name with a negative ID removes nothing.
            if(taskId>=0){
                TaskHolder task =tasksById.get(taskId);
                tasksById.remove(taskId);
                // 有名称时按名称移除，否则移除指向同一任务的名称
                if(!TextUtils.isEmpty(name)){
                    tasksByName.remove(name);
                }else{
                    for (Iterator<String> it = tasksByName.keySet().iterator(); it.hasNext();){
                        String id = it.next();
                        if(tasksByName.get(id)==task){
                            it.remove();
                        }
                    }
                }
            }
        }
    }
    private static class TaskHolder{


    }
}
