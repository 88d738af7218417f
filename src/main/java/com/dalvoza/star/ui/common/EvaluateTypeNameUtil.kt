/*
 * Returns the typeName of the StarMapEnum.EvaluateType entry matching the given type, or an empty
 * string when type is null or matches no entry.
 */
package com.dalvoza.star.ui.common

class EvaluateTypeNameUtil {
    companion object{
        fun getTypeName(type: Int?): String {
            var typeName = ""
            for (value in StarMapEnum.EvaluateType.values()) {
                if (type != null && value.type == type) {
                    typeName = value.typeName;
                }
            }
            return typeName;
        }
    }
}
