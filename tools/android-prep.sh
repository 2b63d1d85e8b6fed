#!/usr/bin/env bash
# Phase 1 of the build: makes the Android libraries (AARs) usable by plain Maven, and links resources.
#  1. collect the dependency graph of android-libs/pom.xml (POMs only; Maven can't *resolve* it:
#     many POMs name AARs as type jar, e.g. KMP root POMs, koin, coil)
#  2. fetch every node with its real type (aar/jar) from a flat POM
#  3. put each AAR's classes.jar next to it in the local repo as <artifact>-<version>.jar
#  4. write two flat, jar-typed POMs into the local repo:
#     com.fenranor.exchange:android-classpath:1.0 (compile) and com.fenranor.exchange:android-test-classpath:1.0 (test)
#  5. aapt (v1, Debian) links app + library resources against API-29 framework-res.apk:
#     resources.ap_ (binary resources + assets + manifest) and R.java for the app and every library package
#  6. com/android/tools/test_config.properties for Robolectric
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
OUT=$ROOT/build/android
REPO=${MAVEN_REPO:-$HOME/.m2/repository}
MVN="mvn -B -q${MAVEN_REPO:+ -Dmaven.repo.local=$MAVEN_REPO}"
DEP=org.apache.maven.plugins:maven-dependency-plugin:3.8.1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_MANIFEST=$ROOT/src/main/AndroidManifest.xml
rm -rf "$OUT"; mkdir -p "$OUT"

# 1. graph. Maven mediates "nearest wins" and would downgrade (e.g. androidx.core 1.12 under activity 1.9.3,
#    which needs 1.13); Gradle takes the highest. So: a generated child POM of android-libs manages every
#    group:artifact at the highest version seen anywhere in the verbose tree; repeat until nothing changes.
mkdir -p "$OUT/resolve"; : > "$OUT/managed.deps"
for round in 1 2 3 4 5; do
  { printf '<project xmlns="http://maven.apache.org/POM/4.0.0">\n  <modelVersion>4.0.0</modelVersion>\n'
    printf '  <parent><groupId>com.fenranor.exchange</groupId><artifactId>android-libs</artifactId><version>1.0</version><relativePath>../../../android-libs/pom.xml</relativePath></parent>\n'
    printf '  <artifactId>android-libs-resolved</artifactId>\n  <dependencyManagement><dependencies>\n'
    cat "$OUT/managed.deps"; printf '  </dependencies></dependencyManagement>\n</project>\n'; } > "$OUT/resolve/pom.xml"
  $MVN -f "$OUT/resolve/pom.xml" $DEP:tree -Dverbose -DoutputFile="$OUT/tree.txt"
  grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:(jar|aar):[A-Za-z0-9_.-]+:(compile|runtime|test|provided)' "$OUT/tree.txt" \
   | awk -F: '{print $1":"$2, $4}' | sort -u | sort -k1,1 -k2,2V \
   | awk '{ n[$1]++; v[$1]=$2 } END { for (k in v) if (n[k] > 1) print k, v[k] }' | sort \
   | while read -r ga v; do for t in jar aar; do
       printf '    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>\n' "${ga%%:*}" "${ga#*:}" "$v" "$t"
     done; done > "$OUT/managed.new"
  if cmp -s "$OUT/managed.new" "$OUT/managed.deps"; then break; fi
  sort -u "$OUT/managed.new" "$OUT/managed.deps" > "$OUT/managed.tmp"   # keep earlier pins too
  if cmp -s "$OUT/managed.tmp" "$OUT/managed.deps"; then break; fi; mv "$OUT/managed.tmp" "$OUT/managed.deps"
done
$MVN -f "$OUT/resolve/pom.xml" $DEP:collect -DoutputFile="$OUT/collect.txt"
# one version per group:artifact (the graph keeps aar- and jar-typed twins apart: take the highest),
# scope test only if every occurrence is test
sed -n 's/^ \{3\}\([^ :]*:[^ :]*:[^ :]*:[^ :]*:[^ :]*\).*/\1/p' "$OUT/collect.txt" \
 | awk -F: '{ga=$1":"$2; print ga, $4, $5}' | sort -k1,1 -k2,2V \
 | awk '{ if ($3!="test") main[$1]=1; v[$1]=$2 } END { for (k in v) print k, v[k], (main[k] ? "compile" : "test") }' \
 | sort | while read -r ga v s; do
  g=${ga%%:*}; a=${ga#*:}
  pom="$REPO/${g//.//}/$a/$v/$a-$v.pom"
  [ -f "$pom" ] || { echo "MISSING POM $g:$a:$v (not served? manage another version in android-libs/pom.xml)" >&2; exit 1; }
  pk=$(sed -n 's:.*<packaging>\([^<]*\)</packaging>.*:\1:p' "$pom" | head -1)
  case "${pk:-jar}" in aar) k=aar;; pom) k=pom;; *) k=jar;; esac
  echo "$g $a $v $s $k"
done > "$OUT/nodes.txt"

dep() { # g a v type -> <dependency> with no transitive deps
  printf '    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n' \
    "$1" "$2" "$3" "$( [ "$4" = jar ] || echo "<type>$4</type>" )"
}
pom() { # artifactId, deps-file -> POM text
  printf '<project xmlns="http://maven.apache.org/POM/4.0.0">\n  <modelVersion>4.0.0</modelVersion>\n  <groupId>com.fenranor.exchange</groupId><artifactId>%s</artifactId><version>1.0</version><packaging>pom</packaging>\n  <dependencies>\n' "$1"
  cat "$2"; printf '  </dependencies>\n</project>\n'
}

# 2. fetch all files with their real types
awk '$5!="pom"' "$OUT/nodes.txt" | while read -r g a v s k; do dep "$g" "$a" "$v" "$k"; done > "$OUT/fetch.deps"
mkdir -p "$OUT/fetch"; pom fetch "$OUT/fetch.deps" > "$OUT/fetch/pom.xml"
$MVN -f "$OUT/fetch/pom.xml" $DEP:resolve

# 3. classes.jar of each AAR -> <artifact>-<version>.jar beside the .aar; res + manifest kept for aapt
: > "$OUT/main.deps"; : > "$OUT/test.deps"; : > "$OUT/packages.txt"; mkdir -p "$OUT/aar"
while read -r g a v s k; do
  [ "$k" = pom ] && continue
  d="$REPO/${g//.//}/$a/$v"
  if [ "$k" = aar ]; then
    unzip -l "$d/$a-$v.aar" classes.jar >/dev/null 2>&1 || continue   # KMP root stub AAR (e.g. compose runtime): no classes
    if [ ! -f "$d/$a-$v.jar" ]; then   # classes.jar (+ libs/*.jar merged in, e.g. emoji2's repackaged flatbuffers)
      t=$(mktemp -d); unzip -q "$d/$a-$v.aar" 'classes.jar' 'libs/*.jar' -d "$t" 2>/dev/null || true
      if ls "$t"/libs/*.jar >/dev/null 2>&1; then
        mkdir "$t/c"; for j in "$t/classes.jar" "$t"/libs/*.jar; do unzip -q -o "$j" -d "$t/c"; done
        (cd "$t/c" && zip -q -r ../merged.jar .); mv "$t/merged.jar" "$t/classes.jar"
      fi
      mv "$t/classes.jar" "$d/$a-$v.jar"; rm -rf "$t"
      echo "$a-$v.jar>=" >> "$d/_remote.repositories"   # mark as locally installed
    fi
    x="$OUT/aar/$g.$a"; mkdir -p "$x"; unzip -q -o "$d/$a-$v.aar" 'AndroidManifest.xml' 'res/*' -d "$x" 2>/dev/null || true
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -d "$x/res" ] && echo "$p $x/res" >> "$OUT/packages.txt"
  fi
  if [ "$s" = test ]; then dep "$g" "$a" "$v" jar >> "$OUT/test.deps"; else dep "$g" "$a" "$v" jar >> "$OUT/main.deps"; fi
done < "$OUT/nodes.txt"

# 4. flat class-path POMs
for n in main:android-classpath test:android-test-classpath; do
  d="$REPO/com/fenranor/exchange/${n#*:}/1.0"; mkdir -p "$d"
  pom "${n#*:}" "$OUT/${n%%:*}.deps" > "$d/${n#*:}-1.0.pom"
done

# 5. resources. framework-res.apk is API 29: drop attributes it doesn't know (android:lStar, API 31)
mkdir -p "$OUT/res" "$OUT/gen"
SARGS=(-S "$ROOT/src/main/res")
while read -r p r; do
  n=$(basename "$(dirname "$r")"); cp -r "$r" "$OUT/res/$n"
  # aapt v1 has no <id name=../> (aapt2 syntax): write it as <item type="id" name=../>
  find "$OUT/res/$n" -path '*/values*/*.xml' -exec sed -i -e '/<attr name="android:lStar"/d' \
       -e 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
  { grep -rl 'android:lStar' "$OUT/res/$n" || true; } | xargs -r sed -i -e 's/ android:lStar="[^"]*"//g'
  SARGS+=(-S "$OUT/res/$n")
done < "$OUT/packages.txt"
PKGS=$(awk '{print $1}' "$OUT/packages.txt" | sort -u | paste -sd: -)
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$APP_MANIFEST" "${SARGS[@]}" -A "$ROOT/src/main/assets" \
  -I "$FRAMEWORK" --extra-packages "$PKGS" \
  -m -J "$OUT/gen" -F "$OUT/resources.ap_"

# androidx.core code reads R.styleable.ColorStateListItem_android_lStar: alias it to the index of its own
# app:lStar attribute (the android:lStar values were dropped above, so that index is the one that can be set)
find "$OUT/gen" -name R.java -exec sed -i \
  's/^\( *public static final int \)\([A-Za-z0-9_]*\)_lStar *= *\([0-9]*\);/&\n\1\2_android_lStar = \3;/' {} +

# 6. Robolectric test config (binary resources)
mkdir -p "$OUT/test-config/com/android/tools"
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$APP_MANIFEST
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$APP_MANIFEST" | head -1)
PROPS
echo "android-prep: $(grep -c . "$OUT/main.deps") main + $(grep -c . "$OUT/test.deps") test libraries, $(grep -c . "$OUT/packages.txt") resource packages"
