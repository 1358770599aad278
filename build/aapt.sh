#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R with Debian's aapt (see README).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/aapt" "$t/android"

unpack() { # $1 = aar dir, $2 = class output dir
  for aar in "$t/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$t/aar-x/$1/$(basename "$aar" .aar)"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      case "$d" in */refresh-*) python3 "$base/build/jetify.py" "$d/classes.jar" "$d/classes.jx" && mv "$d/classes.jx" "$d/classes.jar";; esac
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || true
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || true; done
      if [ -d "$d/res" ]; then # aapt v1 fixes
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$d/res" -name '*.xml' -path '*values*' -exec perl -0pi -e 's#(<declare-styleable\b.*?</declare-styleable>)#my $s=$1; $s=~s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s=~s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g; $s#gse' {} +
        ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" | sed 's#@+id/##' | sort -u || true)
        mkdir -p "$d/res/values"
        { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
          for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done
          echo '</resources>'; } > "$d/res/values/zz_aapt_ids.xml"
      fi
      touch "$d/.done"
    fi
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

res_args=(-S "$base/src/main/res"); pkgs=()
for d in "$t"/aar-x/main/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != com.draletec.yutils ] && pkgs+=("$p")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" -I "$fw" \
  -J "$t/generated-sources/aapt" -F "$t/android/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/android/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.zalneren.storage
P
