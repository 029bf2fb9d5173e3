// Video and image download buttons for whitelisted pages. The app injects this file and then
// calls enableDownloader(); the page talks back through the "downloader" bridge
// (JsDownloaderManager.DownloaderJsInterface). Video info goes back as a JSON array of
// JSDownloaderInfo: {url, name, coverUrl, duration, typeName, fileType} with fileType 1 = MP4
// and 3 = M3U8.
function enableDownloader() {
    if (window.__downloaderEnabled || typeof downloader === 'undefined') {
        return;
    }
    window.__downloaderEnabled = true;

    function videoInfo(video) {
        var src = video.currentSrc || video.src;
        if (!src) {
            var source = video.querySelector('source[src]');
            src = source ? source.src : '';
        }
        if (!src || src.indexOf('blob:') === 0) {
            return [];
        }
        var isHls = /\.m3u8(\?|$)/i.test(src);
        var name = (document.title || 'video').replace(/[\\\/:*?"<>|]/g, '_');
        return [{
            url: src,
            name: name + (isHls ? '.m3u8' : '.mp4'),
            coverUrl: video.poster || '',
            duration: isFinite(video.duration) ? String(Math.round(video.duration)) : '',
            typeName: isHls ? 'm3u8' : 'mp4',
            fileType: isHls ? 3 : 1
        }];
    }

    function addButton(target, label, onClick) {
        if (target.__downloaderButton) {
            return;
        }
        var button = document.createElement('div');
        button.textContent = label;
        button.style.cssText = 'position:absolute;z-index:2147483647;padding:4px 8px;border-radius:4px;'
            + 'background:#1e88e5;color:#fff;font:12px sans-serif;cursor:pointer;';
        var rect = target.getBoundingClientRect();
        button.style.left = (rect.left + window.scrollX + 8) + 'px';
        button.style.top = (rect.top + window.scrollY + 8) + 'px';
        button.addEventListener('click', function (e) {
            e.preventDefault();
            e.stopPropagation();
            onClick();
        }, true);
        document.body.appendChild(button);
        target.__downloaderButton = button;
        return button;
    }

    function scan() {
        var videos = document.getElementsByTagName('video');
        for (var i = 0; i < videos.length; i++) {
            (function (video) {
                if (addButton(video, 'Download', function () {
                    downloader.onDownloaderVideoInfoReady(JSON.stringify(videoInfo(video)));
                })) {
                    downloader.onDownloaderVideoButtonShowed();
                }
            })(videos[i]);
        }
        var images = document.querySelectorAll('article img, [role=dialog] img');
        for (var j = 0; j < images.length; j++) {
            (function (image) {
                if (image.naturalWidth < 200 || !image.src) {
                    return;
                }
                if (addButton(image, 'Save', function () {
                    downloader.onDownloaderImageInfoReady(image.currentSrc || image.src, document.cookie);
                })) {
                    downloader.onDownloaderImageButtonShowed();
                }
            })(images[j]);
        }
    }

    scan();
    new MutationObserver(scan).observe(document.documentElement, {childList: true, subtree: true});
}
