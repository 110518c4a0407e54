/*
 * Static helpers that run hutool AnnotationScanner objects over an annotated element and return or
 * deliver the annotations found. getAllAnnotations concatenates the lists from every scanner,
 * while getFirstAnnotations and getAnnotationsOrEmpty consult d and call a only on an accepting
 * scanner, otherwise returning an immutable empty list. scanAnnotations and collectAnnotations
 * route results through e to a BiConsumer, the latter to an AnnotationListCollector over a new
 * list. The small function classes of this package supply the stream steps, suppliers and filters.
 * The class holds no mutable state.
 */
package app.annotation.scan;

import androidx.media3.exoplayer.audio.a1;

import cn.hutool.core.annotation.AnnotationUtil;
import cn.hutool.core.annotation.scanner.AnnotationScanner;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ObjectUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class AnnotationScanUtil {

    private static final AnnotationScanner defaultScanner = AnnotationScanner.a;

    /**
     * Calls b on each scanner in array order, flattens the returned lists through
     * ListToStreamMapper and collects them, so an annotation reported by two scanners appears
     * twice; scanners returning [A] and [B, A] give [A, B, A].
     */
    public static List<Annotation> getAllAnnotations(AnnotatedElement annotatedElement, AnnotationScanner... scanners) {
        // The empty list is returned only when both ObjectUtil.H and ArrayUtil.k3 hold; if either
        // fails, the scanners run.
        if (ObjectUtil.H(annotatedElement) && ArrayUtil.k3(scanners)) {
            // 返回空集合
            return Collections.emptyList();
        }

        // 合并所有扫描器的结果
        return (List) Stream.of(scanners)
                .map(scanner -> scanner.b(annotatedElement))
                // 结果：Stream流
                .flatMap(new ListToStreamMapper(0))
                // 流 => 集合
                .collect(Collectors.toList());
    }

    // 使用第一个匹配的扫描器获取注解
    public static List<Annotation> getFirstAnnotations(AnnotatedElement annotatedElement, AnnotationScanner... scanners) {
        if (ObjectUtil.H(annotatedElement) && ArrayUtil.k3(scanners)) {
            return Collections.emptyList();
        }

        // Scanners are tried in array order and only the first one whose d accepts the element has
        // its a called; if none accepts, or a returns null, Optional.map leaves the Optional empty
        // and EmptyListSupplier gives an immutable empty list.
        return (List) Stream
                .of(scanners)
                .filter(scanner -> scanner.d(annotatedElement))
                // 返回首位
                .findFirst()
                .map(scanner -> scanner.a(annotatedElement))
                // 若为空，则返回空集合
                .orElseGet(new EmptyListSupplier(0));
    }

    // 扫描器匹配该元素时，将注解交给 consumer
    public static void scanAnnotations(AnnotationScanner scanner, BiConsumer consumer, AnnotatedElement annotatedElement, Predicate annotationFilter) {
        // The consumer is reached only through e, and only when d accepts the element; otherwise
        // nothing is delivered.
        if (scanner.d(annotatedElement)) {
            scanner.e(consumer, annotatedElement, annotationFilter);
        }
    }

    // 遍历元素上直接声明的注解，符合条件的交给 consumer
    public static void scanDirectAnnotations(AnnotationScanner scanner, BiConsumer consumer, AnnotatedElement annotatedElement, Predicate annotationFilter) {
        // The given filter goes to ObjectUtil.p together with an AcceptAllPredicateFactory, whose
        // apply turns any predicate into one that accepts every annotation.
        final Predicate localAnnotationFilter = ObjectUtil.p(annotationFilter, new AcceptAllPredicateFactory(0));
        // 遍历：注解数组内容
        for (Annotation annotation : annotatedElement.getAnnotations()) {
            // Annotations are visited in the order getAnnotations returns them, which for classes
            // includes inherited ones; each is passed on only if AnnotationUtil.B accepts its type
            // and z_2.a accepts it with the local filter.
            if (AnnotationUtil.B(annotation.annotationType()) && cn.hutool.core.annotation.z_2.a(localAnnotationFilter, annotation)) {
                a1.a(consumer, 0, annotation);
            }
        }
    }

    // 默认返回false
    public static boolean supports(AnnotationScanner scanner, AnnotatedElement annotatedElement) {
        return false;
    }

    // 返回true
    public static boolean acceptAll(final Annotation annotation) {
        return true;
    }

    public static Predicate acceptAllFilter(final Predicate predicate) {
        // Ignores the given predicate and returns a fresh accept-all predicate;
        // AcceptAllPredicateFactory exposes this step as a Function.
        return new AcceptAllAnnotationPredicate(0);
    }


    /**
     * Calls e with a null filter, so the list holds annotations in the order the scanner delivered
     * them and stays empty if none were delivered.
     */
    public static List collectAnnotations(AnnotationScanner scanner, final AnnotatedElement annotatedElement) {
        final List annotations = new ArrayList();
        // 扫描后将注解收集到列表
        scanner.e(new AnnotationListCollector(annotations), annotatedElement, null);
        return annotations;
    }

    public static List getAnnotationsOrEmpty(AnnotationScanner scanner, final AnnotatedElement annotatedElement) {
        // The empty branch yields an immutable list, so callers must not add to the result unless
        // d accepted the element.
        return scanner.d(annotatedElement) ? scanner.a(annotatedElement) : Collections.emptyList();
    }

}
