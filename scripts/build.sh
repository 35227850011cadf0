#!/usr/bin/env bash
# Builds the app for the JVM (Robolectric): unpacks the AARs that Maven copied to target/aars,
# makes R with Debian's aapt, compiles Kotlin (with the kotlinx.android.synthetic plugin) and then
# Java into target/classes. Maven's antrun runs it (pom.xml) with:
#   COMPILE_CP  the compile class path, KOTLINC_CP  kotlin-compiler-embeddable and its deps,
#   ALL=true    compile every source file, ignoring leftout.txt, and print the errors.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/gen $T/kotlin-classes
printf 'COMPILE_CP=%q\nKOTLINC_CP=%q\n' "$COMPILE_CP" "$KOTLINC_CP" > $T/cp.env

# 1. AARs: unpack once, mend what aapt 1 can't read, collect jars, res folders and packages.
RES_ARGS=() PKGS=() JARS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "../../../$aar")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g'
      find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/classes.jar" ] && JARS+=("$dir/classes.jar")
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && JARS+=("$j"); done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done

# Library classes go to target/classes (once), so that javac, the tests and Robolectric see them.
if [ ! -f $T/classes/.aar-classes ]; then
  for j in "${JARS[@]}"; do (cd $T/classes && unzip -qo "../../$j" 2>/dev/null || true); done
  rm -f $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA $T/classes/META-INF/*.DSA
  touch $T/classes/.aar-classes
fi
# Some SDKs (WeChat, Umeng) ship classes marked Java 7 without stack map frames (a dex needs none),
# which the JVM's verifier refuses; marked Java 6 they are verified the older way, as on Java 6.
if [ ! -f $T/classes/.java7-as-java6 ]; then
  python3 - $T/classes/com/tencent/mm/opensdk $T/classes/com/umeng <<'PY'
import os, sys
for root, _, names in (w for d in sys.argv[1:] for w in os.walk(d)):
    for n in names:
        if n.endswith('.class'):
            with open(os.path.join(root, n), 'r+b') as f:
                head = f.read(8)
                if head[6:8] == b'\x00\x33':
                    f.seek(6); f.write(b'\x00\x32')
PY
  touch $T/classes/.java7-as-java6
fi

# 2. R: one R.java for the app and one for each library package, and the resource table.
rm -rf $T/gen/r; mkdir -p $T/gen/r
EXTRA=$(IFS=:; echo "${PKGS[*]}:com.lxj.xpopup:cn.smssdk")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res -A src/main/assets "${RES_ARGS[@]}" --extra-packages "$EXTRA" -I $FRAMEWORK \
  -J $T/gen/r -F $T/resources.ap_

# 3. Sources: everything under src/main/java and stubs/, less leftout.txt (unless ALL=true).
find src/main/java $([ -d stubs ] && echo stubs) \( -name "*.kt" -o -name "*.java" \) | sort > $T/all-sources.txt
if [ "${ALL:-false}" = "true" ]; then
  cp $T/all-sources.txt $T/sources.txt
else
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' leftout.txt | sort > $T/leftout.txt
  comm -23 $T/all-sources.txt $T/leftout.txt > $T/sources.txt
fi
find $T/gen/r -name '*.java' >> $T/sources.txt
grep '\.java$' $T/sources.txt > $T/java-sources.txt || true

# 4. Kotlin (reads the Java sources too), into its own folder, then copied into target/classes.
rm -rf $T/kotlin-classes; mkdir -p $T/kotlin-classes
CP="$T/classes:$COMPILE_CP"
{
  echo "-d"; echo "$T/kotlin-classes"
  echo "-classpath"; echo "$CP"
  echo "-Xplugin=$T/kotlin-plugin/kotlin-android-extensions.jar"
  echo "-P"; echo "plugin:org.jetbrains.kotlin.android:package=com.lorraro.providence"
  echo "-P"; echo "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res"
  echo "-Xskip-metadata-version-check"; echo "-Xnullability-annotations=@android.annotation:warn"; echo "-no-stdlib"; echo "-no-reflect"
  echo "-jvm-target"; echo "1.8"; echo "-nowarn"; echo "-Xsuppress-missing-builtins-error"
  cat $T/sources.txt
} > $T/kotlin.args
status=0
if grep -q '\.kt$' $T/sources.txt; then
  java -Xmx4g -Xss8m -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @$T/kotlin.args \
    2>&1 | tee $T/kotlin.log | grep -E '^(error|exception)|: error:|^e:' || true
  if grep -qE '^(error|exception)|^e:|: error:' $T/kotlin.log; then status=1; fi
  if [ "${ALL:-false}" = "true" ]; then
    echo "Kotlin errors: $(grep -cE '^e:|: error:' $T/kotlin.log || true) (full log: $T/kotlin.log)"
  fi
  [ $status = 0 ] || [ "${ALL:-false}" = "true" ] || { echo "Kotlin compilation failed"; exit 1; }
  cp -r $T/kotlin-classes/. $T/classes/
fi

# 5. Java, against the Kotlin classes.
if [ -s $T/java-sources.txt ] && { [ $status = 0 ] || [ "${ALL:-false}" != "true" ]; }; then
  javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xlint:-options -proc:none -d $T/classes \
    -cp "$CP" @$T/java-sources.txt 2>&1 | tee $T/javac.log | grep -E 'error' || true
  if grep -q ' error' $T/javac.log || grep -q '^error' $T/javac.log; then
    [ "${ALL:-false}" = "true" ] || { echo "Java compilation failed"; exit 1; }
  fi
fi
exit 0
