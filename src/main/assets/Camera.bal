Panel1||
WebView1||
lblMode||
lblRec||
btnLive|Go Live!|offline
btnWhiteBalance|White Balance|
btnColour|Colour|
btnFocus|Focus|
btnScene|Scene|
btnImage|Image|
