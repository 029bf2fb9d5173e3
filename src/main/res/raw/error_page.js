(function () {
  var c = window.errorPageController;
  if (!c) { return; }
  var night = window.matchMedia && window.matchMedia('(prefers-color-scheme: dark)').matches;
  var html = '<meta name="viewport" content="width=device-width,initial-scale=1">'
    + '<div style="font-family:sans-serif;padding:32px 24px;color:' + (night ? '#ccc' : '#333') + '">'
    + '<h2 style="font-weight:normal">' + c.getTitle() + '</h2>'
    + '<p>' + c.getErrorDescription() + '</p>'
    + '<div>' + c.getSuggestionBody() + '</div>';
  if (c.shouldShowReloadButton()) {
    html += '<button id="mb_error_reload" style="margin-top:24px;padding:10px 32px;border:0;border-radius:20px;'
      + 'background:#1E88E5;color:#fff;font-size:16px">' + c.getReloadText() + '</button>';
  }
  html += '</div>';
  document.body ? (document.body.innerHTML = html) : document.write(html);
  document.body.style.background = night ? '#1e1e1e' : '#fff';
  var b = document.getElementById('mb_error_reload');
  if (b) { b.onclick = function () { c.reload(); }; }
})();
