package com.mb.org.chromium.chrome.browser;

import java.nio.ByteBuffer;

/**
 * A tab's saved state (despite the name): what Tab.saveTabState writes and Tab.createRestored
 * reads back. The web view's own bytes sit in {@link #state}; url and title come from there.
 */
public class RemoteConfig {
    public TabState state;
    public String originalUrl;
    public int id;
    public boolean fromRestore;
    public long parentId;
    public long creationTime;

    /** The saved url, or null when no web view state was saved. */
    public String getUrl() {
        return state == null ? null : state.getUrl();
    }

    public String getTitle() {
        return state == null ? null : state.getTitle();
    }

    /** Serialized web view state with the url and title it showed. */
    public interface TabState {
        ByteBuffer getBuffer();

        int getVersion();

        void setVersion(int version);

        String getUrl();

        void setUrl(String url);

        String getTitle();

        void setTitle(String title);
    }

    public static class TabStateImpl implements TabState {
        private final ByteBuffer buffer;
        private int version;
        private String url;
        private String title;

        public TabStateImpl(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }

        @Override
        public int getVersion() {
            return version;
        }

        @Override
        public void setVersion(int version) {
            this.version = version;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
