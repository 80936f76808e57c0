#!/usr/bin/env bash
# Developer aid: compile-checks the given .java files or folders, and every source they reach through
# src/main/java and stubs/libs, against the build's class path, in a private folder (no Maven run).
# Usage: build/check.sh src/main/java/com/employee/ygf/nView/activity/LoginActivity.java [more files or dirs]
set -u
cd "$(dirname "$0")/.."
if [ ! -f target/classpath.txt ] || [ ! -d target/aar-classes ]; then
  echo "run 'mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test' first" >&2; exit 2
fi
out=$(mktemp -d /tmp/check.XXXXXX)
res=(-S src/main/res)
for d in target/aar/*/res; do [ -n "$(ls -A "$d" 2>/dev/null)" ] && res+=(-S "$d"); done
pkgs=$(grep -o 'r.packages>[^<]*' pom.xml | cut -d'>' -f2)
for m in target/aar/*/AndroidManifest.xml; do
  [ -n "$(ls -A "$(dirname "$m")/res" 2>/dev/null)" ] && pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)"
done
mkdir -p "$out/r" "$out/classes"
aapt package -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" --extra-packages "$pkgs" || { echo "aapt failed"; exit 1; }
files=()
for a in "$@"; do
  if [ -d "$a" ]; then while IFS= read -r f; do files+=("$f"); done < <(find "$a" -name '*.java'); else files+=("$a"); fi
done
cp=$(tr ':' '\n' < target/classpath.txt | grep -v '\.aar$' | paste -sd:):target/aar-classes
javac -d "$out/classes" -cp "$cp" -sourcepath "src/main/java:stubs/libs:$out/r" -encoding UTF-8 \
  -source 8 -target 8 -nowarn -Xmaxerrs 100000 -Xlint:none "${files[@]}" 2>&1 | grep -v '^warning: \[options\]\|^Note: \|^[0-9]* warnings\?$'
rc=${PIPESTATUS[0]}
rm -rf "$out"
exit $rc
