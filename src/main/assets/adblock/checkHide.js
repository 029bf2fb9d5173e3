// Ad check: counts the page elements that the element-hiding selectors (from the "adChecker"
// bridge, a JSON array) match and reports them as onAdDetected(tabId, count) when there are any.
// AdCheckHelper appends: var tabUrl=...; var tabId=...; checkHide(tabUrl, tabId);
function checkHide(tabUrl, tabId) {
  if (!window.adChecker) { return; }
  var selectors = JSON.parse(window.adChecker.getElemhideSelectors() || '[]');
  var count = 0;
  for (var i = 0; i < selectors.length; i++) {
    try { count += document.querySelectorAll(selectors[i]).length; } catch (e) { }
  }
  if (count > 0) { window.adChecker.onAdDetected(String(tabId), count); }
}
