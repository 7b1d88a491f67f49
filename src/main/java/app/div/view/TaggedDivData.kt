package app.div.view

import com.yandex.div2.DivData
import re.a_2

/**
 * Holds a tag and its DivData.
 */
class TaggedDivData(val tag: a_2, val data: DivData?)
