// Read mode: finds the page's main text block and hands it to the "readmode" bridge as
// onReadModeDataReady(title, contentHtml, nextPageUrl). Nothing is sent when no block has enough text.
(function () {
  if (!window.readmode || window.__mbReadabilityDone) { return; }
  window.__mbReadabilityDone = true;
  var MIN_TEXT = 400;
  function textLength(el) { return (el.innerText || el.textContent || '').replace(/\s+/g, ' ').length; }
  function score(el) {
    var ps = el.querySelectorAll(':scope > p');
    var len = 0;
    for (var i = 0; i < ps.length; i++) { len += textLength(ps[i]); }
    var links = el.querySelectorAll('a'), linkLen = 0;
    for (var j = 0; j < links.length; j++) { linkLen += textLength(links[j]); }
    return len - linkLen * 0.5;
  }
  var best = null, bestScore = 0;
  var nodes = document.querySelectorAll('article, main, section, div');
  for (var k = 0; k < nodes.length; k++) {
    var s = score(nodes[k]);
    if (s > bestScore) { bestScore = s; best = nodes[k]; }
  }
  if (!best || bestScore < MIN_TEXT) { return; }
  var clone = best.cloneNode(true);
  var drop = clone.querySelectorAll('script, style, iframe, form, nav, aside, button, input, noscript');
  for (var d = 0; d < drop.length; d++) { drop[d].parentNode.removeChild(drop[d]); }
  var title = (document.querySelector('h1') || {}).textContent || document.title || '';
  var next = '';
  var rel = document.querySelector('link[rel="next"], a[rel="next"]');
  if (rel && rel.href) { next = rel.href; }
  window.readmode.onReadModeDataReady(title.trim(), clone.innerHTML, next);
})();
