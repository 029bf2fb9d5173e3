/*
 * Fans out each playback callback (start, stop, complete, pause, play) to every listener in a
 * weakly held set, so it can stand wherever a single VideoEventListener is expected. A listener
 * stays only while something else still references it; once it is collected, it drops out of
 * dispatch.
 */
package mb.jalteria.exo.player;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

// 类用于分发视频事件给所有注册的 VideoEventListener 监听器
public class VideoEventDispatcher implements  VideoEventListener{

    // 私有成员变量，用于存储注册的 VideoEventListener 监听器
    private Set<VideoEventListener> listeners =  Collections.newSetFromMap(
            new WeakHashMap<VideoEventListener, Boolean>());

    // 重写 VideoEventListener 接口中的方法，分发视频开始事件给所有监听器
    @Override
    public void onVideoStart() {
        for(VideoEventListener listener : listeners){
            listener.onVideoStart();
        }
    }

    // 重写 VideoEventListener 接口中的方法，分发视频停止事件给所有监听器
    @Override
    public void onVideoStop() {
        for(VideoEventListener listener : listeners){
            listener.onVideoStop();
        }
    }

    // 重写 VideoEventListener 接口中的方法，分发视频完成事件给所有监听器
    @Override
    public void onVideoComplete() {
        for(VideoEventListener listener : listeners){
            listener.onVideoComplete();
        }
    }

    // 重写 VideoEventListener 接口中的方法，分发视频暂停事件给所有监听器
    @Override
    public void onVideoPause() {
        for(VideoEventListener listener : listeners){
            listener.onVideoPause();
        }
    }

    // 重写 VideoEventListener 接口中的方法，分发视频开始播放事件给所有监听器
    @Override
    public void onVideoPlay() {
        for(VideoEventListener listener : listeners){
            listener.onVideoPlay();
        }
    }


}
