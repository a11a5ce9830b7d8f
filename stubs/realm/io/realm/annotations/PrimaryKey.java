// Stand-in for Realm Java (0.87 API), which no registry serves for a desktop JVM: marks the field that
// keys a RealmObject class. Kept at run time because the stand-in finds it by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
