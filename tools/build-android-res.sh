#!/usr/bin/env bash
# Android resource/AAR step for a plain Maven build (no Gradle, no Android SDK). Called by maven-antrun-plugin.
#  0. jetifies third-party AARs that still reference android.support.* (AGP's jetifier-processor, tools/Jetify.java)
#  1. unpacks every AAR dependency; classes.jar (+ libs/*.jar) -> target/classes
#  2. merges assets (AAR assets/, assets/ inside plain jars, src/main/assets)
#  3. patches AAR res/ for aapt1 and runs Debian's aapt once over app res + all AAR res
#     -> app R.java (final ids), R.txt, resources.ap_ (incl. assets)
#  4. writes <libpkg>/R.java for every library from its own R.txt with the app's final ids (like AGP)
#  5. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
# Usage: build-android-res.sh <basedir> <dependency-list-file> <framework-res.apk> <jetifier-classpath>
set -euo pipefail
BASE=$(cd "$1" && pwd); DEPLIST=$2; FRAMEWORK=$3; JETIFIER_CP=$4
HERE=$(cd "$(dirname "$0")" && pwd)
T="$BASE/target"; A="$T/android"; EX="$A/aar"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$T/generated-sources/r"; TCFG="$T/generated-test-resources/android"
MARK="$T/classes/META-INF/android-aar-classes.stamp"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

# up-to-date check (inputs: dependency list, manifest, res, assets, these tools)
STAMP=$( { cat "$DEPLIST"; echo "$FRAMEWORK"; find "$MANIFEST" "$BASE/src/main/res" "$BASE/src/main/assets" "$HERE" \
           -type f -printf '%p %T@ %s\n' 2>/dev/null | sort || true; } | sha1sum | cut -d' ' -f1)
if [ -f "$A/resources.ap_" ] && [ -f "$TCFG/com/android/tools/test_config.properties" ] && [ -d "$GEN" ] \
   && [ "$(cat "$A/.stamp" 2>/dev/null)" = "$STAMP" ] && [ "$(cat "$MARK" 2>/dev/null)" = "$STAMP" ]; then
  echo "android resources up to date"; exit 0
fi
rm -rf "$A" "$GEN" "$TCFG"
mkdir -p "$EX" "$GEN" "$TCFG/com/android/tools" "$A/assets" "$T/classes/META-INF"

# 0) AARs in Maven resolution order (direct deps first => higher resource priority)
AARS=(); JET_ARGS=()
for aar in $(tr ':' '\n' < "$DEPLIST" | grep '\.aar$'); do
  case "$aar" in
    */androidx/*|*/com/google/android/material/*) AARS+=("$aar") ;;  # androidx itself has android.support.* AIDL classes
    *) unzip -p "$aar" classes.jar > "$A/probe.jar" 2>/dev/null || true
       if [ "$(unzip -p "$A/probe.jar" 2>/dev/null | grep -ac 'android/support/')" != 0 ]; then   # (not grep -q: pipefail+SIGPIPE)
         out="$A/jetified/$(basename "$aar")"; JET_ARGS+=("$aar" "$out"); AARS+=("$out")
       else
         AARS+=("$aar")
       fi ;;
  esac
done
if [ ${#JET_ARGS[@]} -gt 0 ]; then
  mkdir -p "$A/jetified"
  java -cp "$JETIFIER_CP" "$HERE/Jetify.java" "${JET_ARGS[@]}"
fi

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RES_ARGS=(-S "$BASE/src/main/res")   # first -S wins; later ones are overlays (--auto-add-overlay)
LIBS=()                              # "<package> <R.txt>"
for aar in "${AARS[@]}"; do
  name=$(basename "$aar" .aar); d="$EX/$name"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  # 1) classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; fi
  done
  # 2) assets (first one wins; app assets copied last and override)
  if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$A/assets/"; fi
  # 3) resources, patched for aapt1
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt1 doesn't know <id name=".."/>; format="" on an android: attr inside a styleable -> "already defined"
    find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    # aapt1 rejects forward references (@id/x used before @+id/x)
    find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    LIBS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) $d/R.txt")
  fi
done
# 2b) plain jars may carry Android assets under assets/ (AGP merges them; com.amap.api:map2d needs assets/ap2d.data)
for jar in $(tr ':' '\n' < "$DEPLIST" | grep '\.jar$' | grep -v '/org/robolectric/android-all'); do
  if unzip -Z1 "$jar" 'assets/*' >/dev/null 2>&1; then
    rm -rf "$A/jarassets"; unzip -q -o "$jar" 'assets/*' -d "$A/jarassets"; cp -rn "$A/jarassets/assets/." "$A/assets/"
  fi
done
rm -rf "$A/jarassets" "$A/probe.jar"
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$A/assets/"; fi

# 3) aapt: app R.java + R.txt + resource apk. -A: in binary resources mode Robolectric reads assets from the apk.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" -A "$A/assets" -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$A" -F "$A/resources.ap_"

# 4) library R classes: only the symbols in the library's own R.txt, values from the app's R.txt
for lib in "${LIBS[@]}"; do
  pkg=${lib%% *}; rtxt=${lib#* }; dir="$GEN/${pkg//.//}"; mkdir -p "$dir"
  [ -f "$dir/R.txt.list" ] && echo "$rtxt" >> "$dir/R.txt.list" || echo "$rtxt" > "$dir/R.txt.list"
done
for list in $(find "$GEN" -name R.txt.list); do
  dir=$(dirname "$list"); pkg=$(echo "${dir#$GEN/}" | tr / .)
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3
      if (k in done) next; done[k] = 1
      if (!(k in val)) { missing++; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { printf "/* generated from R.txt */\npackage %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}"
          printf "%d\n", missing > "/dev/stderr" }
  ' "$A/R.txt" $(cat "$list") > "$dir/R.java" 2>> "$A/missing-symbols.txt"
  rm "$list"
done

# 5) Robolectric config (looked up on the test classpath as com/android/tools/test_config.properties)
cat > "$TCFG/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$A/assets
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "$STAMP" > "$A/.stamp"; echo "$STAMP" > "$MARK"
# symbols a library's R.txt inherited from the dependency versions it was compiled against but absent here
SKIPPED=$(awk '{s += $1} END {print s + 0}' "$A/missing-symbols.txt")
echo "android: ${#AARS[@]} AARs ($(( ${#JET_ARGS[@]} / 2 )) jetified), $(( ${#RES_ARGS[@]} / 2 )) res dirs, ${#LIBS[@]} library R classes ($SKIPPED stale lib R.txt symbols skipped) -> $A/resources.ap_"
