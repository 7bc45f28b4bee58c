// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.discovery.ASMDataTable (annotations found by the class scan).
package net.minecraftforge.fml.common.discovery;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ASMDataTable {
    /**
     * Holds only the class name and annotation values, without the object name Forge's entries
     * carry for field and method annotations.
     */
    public static final class ASMData {
        private final String className;
        private final Map<String, Object> annotationInfo;

        public ASMData(String className, Map<String, Object> annotationInfo) {
            this.className = className;
            this.annotationInfo = annotationInfo;
        }

        public String getClassName() {
            return className;
        }

        public Map<String, Object> getAnnotationInfo() {
            return annotationInfo;
        }
    }

    private final Map<String, Set<ASMData>> data = new ConcurrentHashMap<>();

    public void addASMData(String annotation, String className, Map<String, Object> info) {
        data.computeIfAbsent(annotation, k -> Collections.synchronizedSet(new LinkedHashSet<>()))
                .add(new ASMData(className, info));
    }

    public Set<ASMData> getAll(String annotation) {
        return data.getOrDefault(annotation, Collections.emptySet());
    }
}
