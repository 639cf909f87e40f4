/*
 * Converts an iterator into a Sequence and drains a Sequence into a List; asSequence wraps the
 * iterator inside a ConstrainedOnceSequence.
 */
package kotlin.sequences;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt__CollectionsJVMKt;
import kotlin.collections.EmptyList;

public abstract class SequencesKt extends SequencesKt__SequencesJVMKt {
    public static Sequence asSequence(Iterator it) {
        SequencesKt__SequencesKt$asSequence$$inlined$Sequence$1 iteratorSequence = new SequencesKt__SequencesKt$asSequence$$inlined$Sequence$1();
        iteratorSequence.$this_asSequence$inlined = it;
        // The fence orders the iterator field write before the wrapper is handed on, so readers
        // see it set.
        VarHandle.storeStoreFence();
        ConstrainedOnceSequence constrainedOnceSequence = new ConstrainedOnceSequence();
        constrainedOnceSequence.sequenceRef = new AtomicReference(iteratorSequence);
        VarHandle.storeStoreFence();
        return constrainedOnceSequence;
    }

    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        // An empty sequence returns the shared EmptyList and a single element returns
        // listOf(next); for example, three elements build a three-entry ArrayList.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return CollectionsKt__CollectionsJVMKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
