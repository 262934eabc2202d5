#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AAR libraries, puts their classes on the
# class path, and has Debian's aapt make R for the app and every library from src/main/res + the AARs' res/.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
unpack() { # list-file dest-classes
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    d=$T/aars/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g' {} +
        find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
      touch "$d/.done"
    fi
    if [ -n "$2" ]; then
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
    fi
    echo "$d"
  done
}
unpack $T/aars-main.txt $T/classes > $T/aar-dirs-main.txt
unpack $T/aars-test.txt "" > $T/aar-dirs-test.txt
# test-only AARs (e.g. androidx.test monitor) go to test-classes
comm -13 <(sort $T/aar-dirs-main.txt) <(sort $T/aar-dirs-test.txt) | while read -r d; do
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/test-classes
done
# Manifest merge, as the Android build does: the libraries' components (Firebase's providers and registrars ...)
# join the app's manifest, which aapt packs for Robolectric.
python3 - "$T" <<'PY'
import sys, xml.etree.ElementTree as ET
T = sys.argv[1]
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1]); ET.register_namespace('tools', 'http://schemas.android.com/tools')
app_tree = ET.parse('src/main/AndroidManifest.xml'); root = app_tree.getroot(); app = root.find('application')
pkg = root.get('package')
def key(e): return (e.tag, e.get(A + 'name'))
have = {key(e): e for e in list(app) + list(root)}
for d in open(T + '/aar-dirs-main.txt').read().split():
    try: lib = ET.fromstring(open(d + '/AndroidManifest.xml').read().replace('${applicationId}', pkg))
    except (OSError, ET.ParseError): continue
    for parent, dest in ((lib, root), (lib.find('application'), app)):
        if parent is None: continue
        for e in parent:
            if e.tag not in ('uses-permission', 'activity', 'service', 'receiver', 'provider', 'meta-data'): continue
            for el in e.iter():
                for a in [a for a in el.attrib if a.startswith('{http://schemas.android.com/tools}')]: del el.attrib[a]
            k = key(e)
            if k in have:
                names = {key(c) for c in have[k]}
                have[k].extend(c for c in e if key(c) not in names)
            else:
                dest.append(e); have[k] = e
app_tree.write(T + '/AndroidManifest.xml', encoding='utf-8', xml_declaration=True)
PY
args=(); pkgs=()
while read -r d; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done < $T/aar-dirs-main.txt
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/AndroidManifest.xml \
  -S src/main/res "${args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --custom-package com.lanlatra.lanlatra --extra-packages "$extra" -F $T/resources.ap_
